/*
 * Shows a splash layout and, once the activity has stayed resumed for three seconds, starts
 * GameActivity and finishes itself. The delayed launch is posted in onResume and removed in
 * onPause, so leaving the screen restarts the countdown from zero. Back presses are ignored, and
 * the system UI is hidden each time the window regains focus.
 */
package com.balysv.loop;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.balysv.loop.util.Views;

public final class SplashScreenActivity extends Activity {

    private Handler handler = new Handler();
    private Runnable launchGameRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        launchGameRunnable = new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(SplashScreenActivity.this, GameActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back in the game
                // does not return here.
                finish();
            }
        };

        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delay is 3000 ms. Because onPause removed any pending post, each resume waits the
        // full three seconds again.
        handler.postDelayed(launchGameRunnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this removal, the game could launch while the splash is in the background.
        handler.removeCallbacks(launchGameRunnable);
    }

    /**
     * The empty body swallows back presses, so the user cannot leave the splash before the game
     * launches.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    private final void hideSystemUi() {
        Views.hideSystemUi(getWindow());
    }
}
