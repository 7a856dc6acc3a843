/*
 * Base for on-screen controls. It holds a Paint set to fill-and-stroke in the constructor and a
 * tileSize field for subclasses.
 */
package com.balysv.loop.ui.controls;

import android.graphics.Paint;

public class UIControl {

    public Paint uiControlPaint;

    protected float tileSize;

    public UIControl() {
        uiControlPaint = new Paint();
        uiControlPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
