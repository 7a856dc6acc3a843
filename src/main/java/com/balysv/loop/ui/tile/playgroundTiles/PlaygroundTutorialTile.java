/*
 * Draws a dashed rectangle around the tile that is traced out from the rectangle's start as
 * progress rises. It uses insideColor and insideWidth.
 */
package com.balysv.loop.ui.tile.playgroundTiles;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.balysv.loop.ui.tile.PathPool;

import java.util.Collections;
import java.util.List;

public class PlaygroundTutorialTile extends PlaygroundTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    protected void preparePaths() {
        path.rewind();
        path.addRect(new RectF(0, tileSize, tileSize, 0), Path.Direction.CW);
        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        // This local shadows the path field, so the segment goes into a pooled path and the
        // template path is left unchanged.
        final Path path = PathPool.acquire();
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, path, true);
        path.rLineTo(0, 0);
        return Collections.singletonList(path);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setColor(insideColor);
        paint.setStrokeWidth(insideWidth);
        // Dashes are 20 on and 8 off, with the pattern offset by a phase of 5.
        paint.setPathEffect(new DashPathEffect(new float[]{20, 8}, 5));
        canvas.drawPath(renderPaths.get(0), paint);
        // Clearing the effect keeps later draws with the inherited paint solid.
        paint.setPathEffect(null);
    }
}
