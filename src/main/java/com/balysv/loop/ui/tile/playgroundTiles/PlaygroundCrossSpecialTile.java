/*
 * Draws a tile holding two rounded L-shaped strokes over a fixed fill: one joins the left and top
 * edges, the other joins the right and bottom edges. preparePaths builds both shapes from tileSize
 * and measures them. prepareRenderPaths cuts a part of each in proportion to value, and doDraw
 * strokes the list by index, so its order must stay path1, path2.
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

public class PlaygroundCrossSpecialTile extends PlaygroundTile {

    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();

    private final Path path2 = new Path();
    private final PathMeasure pathMeasure2 = new PathMeasure();

    @Override
    protected void preparePaths() {

        path1.rewind();
        path1.moveTo(0, tileSize/2);
        path1.lineTo(tileSize/2 - tileSize/6, tileSize/2);
        // The control point is the tile center; with tileSize 120 the path goes (0,60) to (40,60),
        // curves to (60,40), then runs up to (60,0).
        path1.quadTo(tileSize/2, tileSize/2, tileSize/2, tileSize/2- tileSize/6);
        path1.lineTo(tileSize/2, 0);
        pathMeasure1.setPath(path1, false);

        path2.rewind();
        path2.moveTo(tileSize, tileSize/2);
        path2.lineTo(tileSize/2 + tileSize/6, tileSize/2);
        path2.quadTo(tileSize/2, tileSize/2, tileSize/2, tileSize/2 + tileSize/6);
        path2.lineTo(tileSize/2, tileSize);
        pathMeasure2.setPath(path2, false);
    }


    @Override
    protected List<Path> prepareRenderPaths(float value) {

        final Path out1 = PathPool.acquire();
        // Keeps the last value fraction, so the stroke grows back from the path's end: length 100
        // and value 0.3 give distances 70..100, by the top edge, and value 0 yields nothing.
        pathMeasure1.getSegment(pathMeasure1.getLength() - pathMeasure1.getLength() * value, pathMeasure1.getLength(), out1, true);
        // Adds one more operation so the segment path still draws on a hardware-accelerated
        // canvas, where a bare getSegment result may not.
        out1.rLineTo(0, 0);

        final Path out2 = PathPool.acquire();
        pathMeasure2.getSegment(pathMeasure2.getLength() - pathMeasure2.getLength()*value, pathMeasure2.getLength(), out2, true);
        out2.rLineTo(0, 0);

        return Arrays.asList(out1, out2);
    }

    @Override
    protected void doDraw(List<Path> paths, Canvas canvas, int outline, int inside) {

        // background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#e4a07b"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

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
