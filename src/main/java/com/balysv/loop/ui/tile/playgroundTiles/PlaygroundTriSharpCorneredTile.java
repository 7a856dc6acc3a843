/*
 * Draws a tile with two straight strokes. One runs from the left edge to the centre and turns
 * sharply up to the top edge. The other runs from the centre to the right edge. preparePaths
 * builds both full paths and binds a PathMeasure to each. prepareRenderPaths copies a
 * progress-sized tail of each into pooled paths. doDraw strokes each twice, at outlineWidth and
 * then insideWidth, indexing the list in build order.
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

public class PlaygroundTriSharpCorneredTile extends PlaygroundTile {

    private final Path firstPath = new Path();
    private final PathMeasure firstPathMeasure = new PathMeasure();
    private final Path secondPath = new Path();
    private final PathMeasure secondPathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        firstPath.rewind();
        firstPath.moveTo(0, tileSize / 2);
        // With tileSize 100 the first path goes (0,50) to (50,50) to (50,0), 100 long; the second
        // goes (50,50) to (100,50), 50 long.
        firstPath.lineTo(tileSize / 2, tileSize / 2);
        firstPath.lineTo(tileSize / 2, 0);
        firstPathMeasure.setPath(firstPath, false);

        secondPath.rewind();
        secondPath.moveTo(tileSize / 2, tileSize / 2);
        secondPath.lineTo(tileSize, tileSize / 2);
        secondPathMeasure.setPath(secondPath, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        final Path fPath = PathPool.acquire();
        // At progress 0.25 this takes 75..100 of the first path, the piece from (50,25) to (50,0).
        // The shape grows from its top end back toward the left edge.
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
        paint.setColor(Color.parseColor("#EF8031"));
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
