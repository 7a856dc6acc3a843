/*
 * Draws a tile with two quarter-circle arcs, each of radius half the tile, centred on the two top
 * corners. preparePaths builds the full arcs and binds a PathMeasure to each. prepareRenderPaths
 * copies a progress-sized tail of each into pooled paths. doDraw strokes each twice in
 * outlineColor, first at outlineWidth and then at insideWidth, reading the list in the order it
 * was built.
 */
package com.balysv.loop.ui.tile.playgroundTiles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.balysv.loop.ui.tile.PathPool;

import java.util.Arrays;
import java.util.List;

public class PlaygroundTriTile extends PlaygroundTile {

    private final Path firstPath = new Path();
    private final PathMeasure firstPathMeasure = new PathMeasure();
    private final Path secondPath = new Path();
    private final PathMeasure secondPathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        firstPath.rewind();
        // The oval is centred on the top-left corner. Starting at 0° and sweeping 90° clockwise,
        // with y pointing down, it runs from the top-edge midpoint to the left-edge midpoint.
        firstPath.addArc(new RectF(-tileSize / 2, -tileSize / 2, tileSize / 2, tileSize / 2), 0, 90);
        firstPathMeasure.setPath(firstPath, false);

        secondPath.rewind();
        // The oval is centred on the top-right corner. Starting at 90° and sweeping 90°, it runs
        // from the right-edge midpoint to the top-edge midpoint.
        secondPath.addArc(new RectF(tileSize / 2, -tileSize / 2, tileSize * 1.5f, tileSize / 2), 90, 90);
        secondPathMeasure.setPath(secondPath, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        final Path fPath = PathPool.acquire();
        // Keeping length·(1−progress)..length shows each arc's end first: the first arc grows from
        // the left edge toward the top, the second from the top midpoint toward the right edge.
        firstPathMeasure.getSegment(firstPathMeasure.getLength() - firstPathMeasure.getLength() * progress, firstPathMeasure.getLength(), fPath, true);
        fPath.rLineTo(0, 0);

        final Path sPath = PathPool.acquire();
        secondPathMeasure.getSegment(secondPathMeasure.getLength() - secondPathMeasure.getLength() * progress, secondPathMeasure.getLength(), sPath, true);
        sPath.rLineTo(0, 0);

        return Arrays.asList(fPath, sPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#b6312d"));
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
