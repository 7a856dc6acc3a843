/*
 * Draws four quarter-circle strokes, one per corner, each linking the midpoints of two adjacent
 * edges. All four are revealed from the ends of their arcs as fraction grows. doDraw strokes each
 * arc with its outline and then its fill, in list order. It then repaints the first arc inside a
 * band around the top-edge midpoint, where it meets the fourth arc, so the first arc ends up on
 * top there.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class LightCrossTile extends LightTile {

    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();
    private final Path path2 = new Path();
    private final PathMeasure pathMeasure2 = new PathMeasure();
    private final Path path3 = new Path();
    private final PathMeasure pathMeasure3 = new PathMeasure();
    private final Path path4 = new Path();
    private final PathMeasure pathMeasure4 = new PathMeasure();

    @Override
    protected void preparePaths() {
        path1.rewind();
        // Centred on the top-right corner: it runs from the right midpoint (angle 90) to the top
        // midpoint (angle 180).
        path1.addArc(new RectF(tileSize / 2, -tileSize / 2, tileSize * 1.5f, tileSize / 2), 90, 90);
        pathMeasure1.setPath(path1, false);

        path2.rewind();
        // Centred on the bottom-right corner: it runs from the bottom midpoint (angle 180) to the
        // right midpoint (angle 270).
        path2.addArc(new RectF(tileSize / 2, tileSize / 2, tileSize * 1.5f, tileSize * 1.5f), 180, 90);
        pathMeasure2.setPath(path2, false);

        path3.rewind();
        // Centred on the bottom-left corner: it runs from the left midpoint (angle 270) to the
        // bottom midpoint (angle 360).
        path3.addArc(new RectF(-tileSize / 2, tileSize / 2, tileSize / 2, tileSize * 1.5f), 270, 90);
        pathMeasure3.setPath(path3, false);

        path4.rewind();
        // Centred on the top-left corner: it runs from the top midpoint (angle 0) to the left
        // midpoint (angle 90).
        path4.addArc(new RectF(-tileSize / 2, -tileSize / 2, tileSize / 2, tileSize / 2), 0, 90);
        pathMeasure4.setPath(path4, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {
        Path out1 = PathPool.acquire();
        // Keeps the final fraction of each arc's length, L·(1−fraction) to L. At fraction 0.25 the
        // first arc shows only the quarter next to the top midpoint, and the other arcs show the
        // quarters next to their own end midpoints.
        pathMeasure1.getSegment(pathMeasure1.getLength() - pathMeasure1.getLength() * fraction, pathMeasure1.getLength(), out1, true);
        out1.rLineTo(0, 0);

        Path out2 = PathPool.acquire();
        pathMeasure2.getSegment(pathMeasure2.getLength() - pathMeasure2.getLength() * fraction, pathMeasure2.getLength(), out2, true);
        out2.rLineTo(0, 0);

        Path out3 = PathPool.acquire();
        pathMeasure3.getSegment(pathMeasure3.getLength() - pathMeasure3.getLength() * fraction, pathMeasure3.getLength(), out3, true);
        out3.rLineTo(0, 0);

        Path out4 = PathPool.acquire();
        pathMeasure4.getSegment(pathMeasure4.getLength() - pathMeasure4.getLength() * fraction, pathMeasure4.getLength(), out4, true);
        out4.rLineTo(0, 0);

        return Arrays.asList(out1, out2, out3, out4);
    }

    @Override
    protected void doDraw(List<Path> path, Canvas canvas, int strokeColor, int color) {
        // Neighbouring arcs share edge midpoints. In this order, a later arc's outline is drawn
        // over an earlier arc's fill where they meet.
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

        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(2), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(2), paint);

        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(3), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(3), paint);

        // With tileSize 120 the band spans x 30–90 and y 0–45 around the top midpoint. The first
        // arc is redrawn there so its fill covers the fourth arc's outline.
        canvas.clipRect(tileSize / 4, 0, tileSize / 4 * 3, tileSize * 0.375f);

        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(0), paint);
        paint.setColor(color);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(path.get(0), paint);
    }
}
