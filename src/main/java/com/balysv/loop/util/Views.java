/*
 * Display and window helpers for the views, all static. They cover pixel size from the resource
 * display metrics, dp and sp conversion through TypedValue, immersive system UI flags and a
 * one-time callback after layout. Each helper needs a Context or View from the caller and keeps no
 * state.
 */
package com.balysv.loop.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Screen size, unit conversion and window helpers shared by the views.
 */
public final class Views {

    /**
     * The private constructor leaves only static use.
     */
    private Views() {
    }

    /**
     * Sticky immersive fullscreen: hides status and navigation bars.
     */
    public static void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getUsableWidth(Context context) {
        // The size in raw pixels comes from the resources' display metrics, not from any view's
        // measured size.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getUsableHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        // A dp value is scaled by the display density: at density 2.0, 16 dp gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        // An sp value is scaled by the scaled density, which includes the user's font size
        // setting, so at the same density it can differ from dpToPx.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Runs the action once, after the view's next layout pass.
     */
    public static void runAfterMeasure(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before the action runs, so a layout the action triggers
                // does not run it again, and later layouts never repeat it.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}
