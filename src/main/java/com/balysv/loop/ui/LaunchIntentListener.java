/*
 * Launches the Intent delivered by a successful platform task from the scene view's GameActivity
 * with request code 9003, so the result comes back to that activity.
 */
package com.balysv.loop.ui;

import android.content.Intent;

import com.balysv.loop.GameActivity;
import com.google.android.gms.tasks.OnSuccessListener;

class LaunchIntentListener implements OnSuccessListener<Intent> {
    final GameSceneView sceneView;

    LaunchIntentListener(GameSceneView sceneView) {
        this.sceneView = sceneView;
    }

    @Override
    public void onSuccess(Intent intent) {
        ((GameActivity) sceneView.getContext()).startActivityForResult(intent, 9003);
    }
}
