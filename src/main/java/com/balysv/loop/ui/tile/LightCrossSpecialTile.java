/*
 * Draws two rounded corner strokes that turn near the centre. One runs from the left-edge midpoint
 * to the top-edge midpoint, the other from the right-edge midpoint to the bottom-edge midpoint.
 * Each is revealed from the end of its path, so the visible parts grow from the top and bottom
 * edges toward the left and right edges. After both are stroked, the first is painted again inside
 * a band above the centre.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.Arrays;
import java.util.List;

public class LightCrossSpecialTile extends LightTile {

    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();
    private final Path path2 = new Path();
    private final PathMeasure pathMeasure2 = new PathMeasure();

    @Override
    protected void preparePaths() {
        path1.rewind();
        // With tileSize 120: (0,60) to (40,60), a curve with control point (60,60) to (60,40),
        // then up to (60,0).
        path1.moveTo(0, tileSize / 2);
        path1.lineTo(tileSize / 2 - tileSize / 6, tileSize / 2);
        path1.quadTo(tileSize / 2, tileSize / 2, tileSize / 2, tileSize / 2 - tileSize / 6);
        path1.lineTo(tileSize / 2, 0);

        pathMeasure1.setPath(path1, false);

        path2.rewind();
        // Mirror of the first path through the centre: (120,60) to (80,60), a curve to (60,80),
        // then down to (60,120).
        path2.moveTo(tileSize, tileSize / 2);
        path2.lineTo(tileSize / 2 + tileSize / 6, tileSize / 2);
        path2.quadTo(tileSize / 2, tileSize / 2, tileSize / 2, tileSize / 2 + tileSize / 6);
        path2.lineTo(tileSize / 2, tileSize);

        pathMeasure2.setPath(path2, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {
        Path out1 = PathPool.acquire();
        // Keeps the last fraction of the length. Fraction 0.25 shows the final quarter, from
        // 0.75·L to L, which for the first path is the stretch nearest the top edge.
        pathMeasure1.getSegment(pathMeasure1.getLength() - pathMeasure1.getLength() * fraction, pathMeasure1.getLength(), out1, true);
        out1.rLineTo(0, 0);

        Path out2 = PathPool.acquire();
        pathMeasure2.getSegment(pathMeasure2.getLength() - pathMeasure2.getLength() * fraction, pathMeasure2.getLength(), out2, true);
        out2.rLineTo(0, 0);

        return Arrays.asList(out1, out2);
    }

    @Override
    protected void doDraw(List<Path> path, Canvas canvas, int strokeColor, int color) {
        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(0), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(0), paint);

        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(1), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(1), paint);

        // With tileSize 120 the band spans x 30–90 and y 0–45, covering the vertical part of the
        // first path near the top. The repaint that follows puts its outline and fill over
        // anything drawn earlier in that band.
        canvas.clipRect(tileSize / 4, 0, tileSize / 4 * 3, tileSize * 0.375f);

        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(0), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(0), paint);
    }
}
