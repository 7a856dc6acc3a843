/*
 * Draws one stroke that runs down from the top-edge midpoint, turns through a small quadratic
 * curve at the centre, and leaves toward the right-edge midpoint. preparePaths builds and measures
 * the full path. prepareRenderPaths cuts the first fraction of its length, so the stroke grows
 * from the top edge. The outline and inner widths come from LightTile.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.Collections;
import java.util.List;

public class LightCornerSpecialTile extends LightTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    protected void preparePaths() {
        path.rewind();
        // Example with tileSize 120 (integer division): (60,0) to (60,40), a curve with control
        // point (60,60) to (80,60), then a line to (120,60).
        path.moveTo(tileSize / 2, 0);
        path.lineTo(tileSize / 2, tileSize / 2 - tileSize / 6);
        path.quadTo(tileSize / 2, tileSize / 2, tileSize / 2 + tileSize / 6, tileSize / 2);
        path.lineTo(tileSize, tileSize / 2);

        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {
        Path out = PathPool.acquire();
        // The segment is measured from the start of the path, so fraction 0.5 shows the half
        // nearest the top edge.
        pathMeasure.getSegment(0, fraction * pathMeasure.getLength(), out, true);
        out.rLineTo(0, 0);
        return Collections.singletonList(out);
    }

    @Override
    protected void doDraw(List<Path> path, Canvas canvas, int strokeColor, int color) {
        // The outline colour is stroked first at outlineWidth, then the fill colour at insideWidth
        // on top. The outline shows only where outlineWidth is wider.
        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(0), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(0), paint);
    }
}
