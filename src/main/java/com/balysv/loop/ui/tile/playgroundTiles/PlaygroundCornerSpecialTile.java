/*
 * Draws a tile with a fixed background square and one stroke. The stroke runs from the top edge's
 * midpoint toward the center, bends round a quadratic curve, and runs on to the right edge's
 * midpoint. It is revealed from its top end by the animation fraction and drawn twice, wide and
 * then narrow.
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

public class PlaygroundCornerSpecialTile extends PlaygroundTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    protected void preparePaths() {
        path.rewind();
        path.moveTo(tileSize/2, 0);
        path.lineTo(tileSize/2, tileSize/2 - tileSize/6);
        // With tileSize 120 the line stops at (60, 40), and the curve uses the center (60, 60) as
        // its control point and ends at (80, 60), which rounds the corner.
        path.quadTo(tileSize/2, tileSize/2, tileSize/2 + tileSize/6, tileSize/2);
        path.lineTo(tileSize, tileSize/2);

        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {

        final Path renderPath = PathPool.acquire();
        pathMeasure.getSegment(0, pathMeasure.getLength() * fraction, renderPath, true);
        // The zero-length rLineTo is the usual workaround that lets getSegment output draw on
        // older hardware-accelerated canvases.
        renderPath.rLineTo(0, 0);
        return Collections.singletonList(renderPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#e8a1b2"));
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
