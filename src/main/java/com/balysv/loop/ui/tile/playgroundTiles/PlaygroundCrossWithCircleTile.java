/*
 * Draws the two rounded L strokes of the cross tile plus a centered circle of radius tileSize/4,
 * over a fixed fill. preparePaths builds and measures all three shapes. prepareRenderPaths cuts
 * the tail fraction value of each and returns them as path1, path2, circle, the indices doDraw
 * reads. doDraw paints the circle first so the L strokes lie over it, then repaints the top of the
 * first L inside a clip.
 */
package com.balysv.loop.ui.tile.playgroundTiles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.balysv.loop.ui.tile.PathPool;

import java.util.Arrays;
import java.util.List;

public class PlaygroundCrossWithCircleTile extends PlaygroundTile {

    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();

    private final Path path2 = new Path();
    private final PathMeasure pathMeasure2 = new PathMeasure();

    private final Path path3 = new Path();
    private final PathMeasure pathMeasure3 = new PathMeasure();


    @Override
    protected void preparePaths() {

        path1.rewind();
        path1.moveTo(0, tileSize/2);
        path1.lineTo(tileSize/2 - tileSize/6, tileSize/2);
        // With tileSize 120 the curve goes from (40,60) to (60,40), both 20 from the center,
        // inside the circle of radius 30, so the bend is drawn over the disc.
        path1.quadTo(tileSize/2, tileSize/2, tileSize/2, tileSize/2- tileSize/6);
        path1.lineTo(tileSize/2, 0);
        pathMeasure1.setPath(path1, false);

        path2.rewind();
        path2.moveTo(tileSize, tileSize/2);
        path2.lineTo(tileSize/2 + tileSize/6, tileSize/2);
        path2.quadTo(tileSize/2, tileSize/2, tileSize/2, tileSize/2 + tileSize/6);
        path2.lineTo(tileSize/2, tileSize);
        pathMeasure2.setPath(path2, false);

        path3.rewind();
        path3.addCircle(tileSize/2, tileSize/2, tileSize/4, Path.Direction.CCW);
        pathMeasure3.setPath(path3, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float value) {

        final Path out1 = PathPool.acquire();
        pathMeasure1.getSegment(pathMeasure1.getLength() - pathMeasure1.getLength() * value, pathMeasure1.getLength(), out1, true);
        out1.rLineTo(0, 0);

        final Path out2 = PathPool.acquire();
        pathMeasure2.getSegment(pathMeasure2.getLength() - pathMeasure2.getLength()*value, pathMeasure2.getLength(), out2, true);
        out2.rLineTo(0, 0);

        final Path out3 = PathPool.acquire();
        // For the circle, a value below 1 leaves an open arc; with FILL_AND_STROKE the fill closes
        // it along its chord, so the disc appears as a growing circular segment.
        pathMeasure3.getSegment(pathMeasure3.getLength() - pathMeasure3.getLength()*value, pathMeasure3.getLength(), out3, true);
        out3.rLineTo(0, 0);

        return Arrays.asList(out1, out2, out3);
    }

    @Override
    protected void doDraw(List<Path> paths, Canvas canvas, int outline, int inside) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#7D7F64"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        // circle
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(2), paint);

        // corners
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(1), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(1), paint);

        // redraw the top part of the first path over the second one
        canvas.clipRect(tileSize/4, 0, tileSize/4 * 3, tileSize * 0.375f);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(0), paint);

    }
}
