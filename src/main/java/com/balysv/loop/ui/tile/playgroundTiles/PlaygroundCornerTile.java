/*
 * Draws a tile with a fixed background square and one quarter-circle stroke that links the right
 * and top edges' midpoints around the top-right corner. The stroke is revealed by the animation
 * fraction and drawn twice, at the outline width and then the inside width.
 */
package com.balysv.loop.ui.tile.playgroundTiles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.balysv.loop.ui.tile.PathPool;

import java.util.Collections;
import java.util.List;

public class PlaygroundCornerTile extends PlaygroundTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    protected void preparePaths() {

        path.rewind();
        // The oval is centered on the top-right corner (tileSize, 0) with radius tileSize/2, so
        // starting at 90 degrees and sweeping 90 clockwise runs from (tileSize, tileSize/2) to
        // (tileSize/2, 0). With tileSize 100 the arc is about 78.5 long.
        path.addArc(
                new RectF( tileSize/2, -tileSize/2, tileSize*1.5f, tileSize/2),
                90, 90);
        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {

        final Path renderPath = PathPool.acquire();
        pathMeasure.getSegment(0, pathMeasure.getLength() * fraction, renderPath, true);
        renderPath.rLineTo(0, 0);
        return Collections.singletonList(renderPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#82AA8E"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);
        paint.setStyle(Paint.Style.STROKE);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        // inside
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(0), paint);
    }

}
