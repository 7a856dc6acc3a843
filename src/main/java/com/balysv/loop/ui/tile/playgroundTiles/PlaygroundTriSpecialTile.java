/*
 * Draws a tile with two curved strokes. One runs from the left edge around the centre up to the
 * top edge. The other runs in from the right edge and curves upward, stopping inside the tile.
 * preparePaths builds both full paths and binds a PathMeasure to each. prepareRenderPaths copies a
 * progress-sized tail of each into pooled paths. doDraw strokes each twice, at outlineWidth and
 * then insideWidth, in list order.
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

public class PlaygroundTriSpecialTile extends PlaygroundTile {

    private final Path firstPath = new Path();
    private final PathMeasure firstPathMeasure = new PathMeasure();
    private final Path secondPath = new Path();
    private final PathMeasure secondPathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        firstPath.rewind();
        firstPath.moveTo(0, tileSize / 2);
        firstPath.lineTo(tileSize / 2 - tileSize / 6, tileSize / 2);
        // With tileSize 312 the first path runs from (0,156) to (104,156), curves with control
        // point (156,156) to (156,104), then rises to (156,0).
        firstPath.quadTo(tileSize / 2, tileSize / 2, tileSize / 2, tileSize / 2 - tileSize / 6);

        firstPath.lineTo(tileSize / 2, 0);
        firstPathMeasure.setPath(firstPath, false);

        secondPath.rewind();
        secondPath.moveTo(tileSize, tileSize / 2);
        secondPath.lineTo(tileSize * 3 / 4, tileSize / 2);
        // With tileSize 312 the second path runs from (312,156) to (234,156), then curves with
        // control point (208,156) to (195,144), just above the centre line.
        secondPath.quadTo(tileSize / 2 + tileSize / 6, tileSize / 2, tileSize / 2 + tileSize / 8, tileSize / 2 - tileSize / 26);
        secondPathMeasure.setPath(secondPath, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        final Path fPath = PathPool.acquire();
        firstPathMeasure.getSegment(firstPathMeasure.getLength() - firstPathMeasure.getLength() * progress, firstPathMeasure.getLength(), fPath, true);
        fPath.rLineTo(0, 0);

        final Path sPath = PathPool.acquire();
        // The span from length·(1−progress) to length keeps the path's end, so the second stroke
        // grows from (195,144) back out toward the right edge. The first stroke grows down from
        // the top edge.
        secondPathMeasure.getSegment(secondPathMeasure.getLength() - secondPathMeasure.getLength() * progress, secondPathMeasure.getLength(), sPath, true);
        // The zero-length relative line gives the extracted path an operation so it still draws on
        // a hardware-accelerated canvas.
        sPath.rLineTo(0, 0);

        return Arrays.asList(fPath, sPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4d6c93"));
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
