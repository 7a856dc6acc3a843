/*
 * Draws a bent stroke over a fixed fill; its two straight legs meet at a point left of center and
 * run past the top and bottom edges. preparePaths builds and measures it, prepareRenderPaths grows
 * it from its start, and doDraw strokes the single path.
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

public class PlaygroundLineSpecialTile extends PlaygroundTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        path.rewind();
        // With tileSize 132 the points are (72,-12), (33,66), (72,144); both legs have equal
        // length, so value 0.5 reveals exactly down to the bend.
        path.moveTo(tileSize/2 + tileSize/22, -tileSize/11);
        path.lineTo(tileSize/4, tileSize/2);
        path.lineTo(tileSize/2 + tileSize/22, tileSize + tileSize/11);
        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float value) {
        final Path out = PathPool.acquire();
        // Starts at distance 0, the top end above the tile.
        pathMeasure.getSegment(0, pathMeasure.getLength() * value, out, true);
        out.rLineTo(0, 0);
        return Collections.singletonList(out);
    }

    @Override
    protected void doDraw(List<Path> paths, Canvas canvas, int outline, int inside) {

        //background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#D481BF"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        // bent line
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(0), paint);

    }
}
