/*
 * Wear activity that hosts the game layout and forwards its lifecycle callbacks and activity
 * results to a GooglePlayGamesHelper it owns. The helper's onCreate runs before super.onCreate and
 * before the layout exists, and its onDestroy runs after super.onDestroy.
 */
package com.balysv.loop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;

import com.balysv.loop.GooglePlayGamesHelper;
import com.balysv.loop.R;
import com.balysv.loop.util.Views;

public class GameActivity extends WearableActivity {

    private GooglePlayGamesHelper googlePlayGamesHelper;
    private GameCoreLayout gameLayout;

    public GameActivity() {
        // Creating the helper in the constructor guarantees it exists before onCreate hands it
        // this activity.
        googlePlayGamesHelper = new GooglePlayGamesHelper();
    }

    /**
     * Lifecycle management
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // System UI is hidden before the content is set, and hidden again whenever focus returns.
        Views.hideSystemUi(getWindow());
        googlePlayGamesHelper.onCreate(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);

        gameLayout = (GameCoreLayout) findViewById(R.id.game_core_layout);
        gameLayout.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        googlePlayGamesHelper.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        googlePlayGamesHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the helper ignores request codes other than its sign-in code.
        googlePlayGamesHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Helpers
     */

    public GooglePlayGamesHelper getGooglePlayGamesHelper() {
        return googlePlayGamesHelper;
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Views.hideSystemUi(getWindow());
        }
    }

    /**
     * Subviews
     */

    public void onGoogleClientConnectionChanged() {
        // Redraws the option buttons; gameLayout is assigned in onCreate, so this works only after
        // that call.
        gameLayout.optionsView.invalidateButtons();
    }
}
