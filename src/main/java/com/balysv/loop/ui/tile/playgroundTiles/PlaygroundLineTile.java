/*
 * Draws a straight vertical stroke through the tile center over a fixed fill, revealed from the
 * top edge as value grows. preparePaths builds and measures it, prepareRenderPaths cuts the
 * leading segment, and doDraw strokes the single path twice.
 */
package com.balysv.loop.ui.tile.playgroundTiles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.balysv.loop.ui.tile.PathPool;

import java.util.Collections;
import java.util.List;

public class PlaygroundLineTile extends PlaygroundTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        path.rewind();
        path.moveTo(tileSize/2, 0);
        path.lineTo(tileSize/2, tileSize);
        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float value) {
        final Path out = PathPool.acquire();
        // Keeps distances 0 to length times value: with tileSize 120 and value 0.25 the stroke
        // spans (60,0) to (60,30), and value 0 leaves an empty path.
        pathMeasure.getSegment(0, pathMeasure.getLength() * value, out, true);
        out.rLineTo(0, 0);
        return Collections.singletonList(out);
    }

    @Override
    protected void doDraw(List<Path> paths, Canvas canvas, int outline, int inside) {

        // background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#d76f62"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        // line
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(0), paint);

    }
}
