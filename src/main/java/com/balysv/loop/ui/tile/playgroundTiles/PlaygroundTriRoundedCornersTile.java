/*
 * Draws a tile with two strokes, each bending from a side edge around the centre on a rounded
 * corner. The two strokes meet above the centre. preparePaths builds both full paths and binds a
 * PathMeasure to each. prepareRenderPaths copies a progress-sized tail of each into pooled paths.
 * doDraw strokes each path twice in outlineColor, first at outlineWidth and then at insideWidth,
 * reading the list in the order it was built.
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

public class PlaygroundTriRoundedCornersTile extends PlaygroundTile {

    private final Path firstPath = new Path();
    private final PathMeasure firstPathMeasure = new PathMeasure();
    private final Path secondPath = new Path();
    private final PathMeasure secondPathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        firstPath.rewind();
        firstPath.moveTo(0, tileSize / 2);
        firstPath.lineTo(tileSize / 2 - tileSize / 4, tileSize / 2);
        // With tileSize 100 the first path runs from (0,50) to (25,50), curves with control point
        // (50,50) to (50,25), then rises to (50,0).
        firstPath.quadTo(tileSize / 2, tileSize / 2, tileSize / 2, tileSize / 2 - tileSize / 4);
        firstPath.lineTo(tileSize / 2, 0);
        firstPathMeasure.setPath(firstPath, false);

        secondPath.rewind();
        secondPath.moveTo(tileSize / 2, tileSize / 2 - tileSize / 4);
        // The second path starts at (50,25), where the first path's curve ends. It curves with the
        // same control point to (75,50) and reaches the right edge at (100,50).
        secondPath.quadTo(tileSize / 2, tileSize / 2, tileSize / 2 + tileSize / 4, tileSize / 2);
        secondPath.lineTo(tileSize, tileSize / 2);
        secondPathMeasure.setPath(secondPath, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        final Path fPath = PathPool.acquire();
        // Keeping the span from length·(1−progress) to length shows the end of each path first:
        // the first grows down from the top edge, the second inward from the right edge.
        firstPathMeasure.getSegment(firstPathMeasure.getLength() - firstPathMeasure.getLength() * progress, firstPathMeasure.getLength(), fPath, true);
        // The zero-length relative line gives the extracted path an operation so it still draws on
        // a hardware-accelerated canvas.
        fPath.rLineTo(0, 0);

        final Path sPath = PathPool.acquire();
        secondPathMeasure.getSegment(secondPathMeasure.getLength() - secondPathMeasure.getLength() * progress, secondPathMeasure.getLength(), sPath, true);
        sPath.rLineTo(0, 0);

        return Arrays.asList(fPath, sPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#927BAB"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(1), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(1), paint);
    }
}
