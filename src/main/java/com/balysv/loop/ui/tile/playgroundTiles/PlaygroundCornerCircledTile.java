/*
 * Draws a tile with a fixed background square, an L-shaped stroke from the top edge's midpoint
 * through the center to the right edge's midpoint, and a small circle at the center. preparePaths
 * builds both shapes and loads them into their measures. prepareRenderPaths cuts the leading
 * fraction of each shape into pooled paths, and doDraw reads that list by index: 0 is the L and 1
 * is the circle.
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

public class PlaygroundCornerCircledTile extends PlaygroundTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();

    @Override
    protected void preparePaths() {
        path.rewind();
        path.moveTo(tileSize/2, 0);
        path.lineTo(tileSize/2, tileSize/2);
        path.lineTo(tileSize, tileSize/2);
        pathMeasure.setPath(path, false);
            path1.rewind();
            path1.addCircle(tileSize/2, tileSize/2, tileSize/4, Path.Direction.CCW);
            pathMeasure1.setPath(path1, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {

        final Path renderPath = PathPool.acquire();
        // Keeping length 0 to length*fraction reveals the L from its top end; with tileSize 100
        // the L is 100 long, so fraction 0.5 ends exactly at the center.
        pathMeasure.getSegment(0, pathMeasure.getLength() * fraction, renderPath, true);
        renderPath.rLineTo(0, 0);

            final Path renderPath1 = PathPool.acquire();
            pathMeasure1.getSegment(0, pathMeasure1.getLength() * fraction, renderPath1, true);
            renderPath1.rLineTo(0, 0);

        return Arrays.asList(renderPath, renderPath1);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {

        // square
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#7C8B96"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);
        paint.setStyle(Paint.Style.STROKE);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

            // Circle
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // FILL_AND_STROKE fills a partial circle as if it were closed, so partway through the
            // animation it shows the arc plus the chord joining its ends.
            canvas.drawPath(renderPaths.get(1), paint);
            paint.setStyle(Paint.Style.STROKE);
    }

}
