/*
 * Draws a quarter-circle stroke linking the right-edge and top-edge midpoints, revealed from the
 * right edge as fraction grows. The arc is built and measured once per size in preparePaths.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public class LightCornerTile extends LightTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    protected void preparePaths() {
        path.rewind();
        // The oval is a circle of radius tileSize/2 centred on the top-right corner (tileSize, 0).
        // Angle 90 is (tileSize, tileSize/2) and angle 180 is (tileSize/2, 0); with tileSize 100,
        // the arc runs from (100,50) to (50,0).
        path.addArc(new RectF(tileSize / 2, -tileSize / 2, tileSize * 1.5f, tileSize / 2), 90, 90);
        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {
        Path out = PathPool.acquire();
        // Takes the stretch from the arc's start, so fraction 0.25 shows the quarter nearest the
        // right edge.
        pathMeasure.getSegment(0, fraction * pathMeasure.getLength(), out, true);
        out.rLineTo(0, 0);
        return Collections.singletonList(out);
    }

    @Override
    protected void doDraw(List<Path> path, Canvas canvas, int strokeColor, int color) {
        // The outline is stroked first and the fill colour is stroked over it at insideWidth.
        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(0), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(0), paint);
    }
}
