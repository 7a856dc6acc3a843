/*
 * Builds a filled triangular arrow centred on a point and records a square around it. getPath
 * refills one reused Path and replaces the public rect in the same call. A caller that reads rect
 * after getPath therefore gets the bounds of the arrow it just built. The returned Path is the
 * same object every time, and the next call overwrites it.
 */
package com.balysv.loop.ui.controls;

import android.graphics.Path;
import android.graphics.Rect;

public class ArrowUIControl extends UIControl {

    public enum Rotation {
        UP, RIGHT, DOWN, LEFT
    }

    private final Path path = new Path();

    public Rect rect;

    /**
     * The tip sits width/2 from (x, y) in the rotation's direction, and the base passes through
     * (x, y) with length width. For example, x=100, y=100, width=40 and UP give a tip at (100,80)
     * and base corners at (120,100) and (80,100).
     */
    public Path getPath(float x, float y, float width, Rotation rotation) {
        setRectPosition(x, y, width);
        // The Path is shared across calls, so the previous arrow's contours are cleared before the
        // new ones are drawn.
        path.reset();

        switch (rotation) {
            case UP:
                path.moveTo(x, y - width / 2);
                path.lineTo(x + width / 2, y);
                path.lineTo(x - width / 2, y);
                path.close();
                break;
            case DOWN:
                path.moveTo(x - width / 2, y);
                path.lineTo(x + width / 2, y);
                path.lineTo(x, y + width / 2);
                path.close();
                break;
            case LEFT:
                path.moveTo(x - width / 2, y);
                path.lineTo(x, y - width / 2);
                path.lineTo(x, y + width / 2);
                path.close();
                break;
            case RIGHT:
                path.moveTo(x, y - width / 2);
                path.lineTo(x + width / 2, y);
                path.lineTo(x, y + width / 2);
                path.close();
                break;
        }

        return path;
    }

    /**
     * The square is centred on (x, y) with side width, truncated to ints, so (100,100,40) gives
     * (80,80,120,120). It contains the whole triangle for every rotation, but the triangle fills
     * only half of it.
     */
    private void setRectPosition(float x, float y, float width) {
        rect = new Rect(
                (int) (x - width / 2),
                (int) (y - width / 2),
                (int) (x + width / 2),
                (int) (y + width / 2)
        );
    }
}
