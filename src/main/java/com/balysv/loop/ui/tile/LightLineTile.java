/*
 * Draws one vertical line through the tile centre, from the top edge to the bottom edge, revealed
 * from the top as progress rises. preparePaths must run first so the measure has a path, and the
 * one render path comes from PathPool.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.Collections;
import java.util.List;

public class LightLineTile extends LightTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        path.rewind();
        path.moveTo(tileSize / 2, 0);
        path.lineTo(tileSize / 2, tileSize);
        pathMeasure.setPath(path, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        Path renderPath = PathPool.acquire();
        // This keeps the first progress fraction: with tileSize 120 and progress 0.5 the segment
        // runs from y 0 to 60. The zero-length line after it keeps the segment drawable.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, renderPath, true);
        renderPath.rLineTo(0, 0);

        return Collections.singletonList(renderPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);
        paint.setColor(insideColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(0), paint);
    }
}
