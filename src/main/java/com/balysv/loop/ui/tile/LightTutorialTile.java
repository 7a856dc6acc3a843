/*
 * Draws a dashed outline around the tile border that extends along the rectangle as progress
 * rises, using only the inside colour and width. preparePaths must run before prepareRenderPaths,
 * and the render path comes from PathPool.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public class LightTutorialTile extends LightTile {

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
        Path renderPath = PathPool.acquire();
        // This keeps the first progress fraction of the rectangle's perimeter, and the zero-length
        // line after it keeps the segment drawable.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, renderPath, true);
        renderPath.rLineTo(0, 0);

        return Collections.singletonList(renderPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setColor(insideColor);
        paint.setStrokeWidth(insideWidth);
        // The dashes are 20 units on and 8 off, starting 5 units into the pattern.
        paint.setPathEffect(new DashPathEffect(new float[]{ 20, 8 }, 5));
        canvas.drawPath(renderPaths.get(0), paint);
        // The paint keeps its path effect between draws, so the dash is cleared here to stop it
        // carrying over to later strokes.
        paint.setPathEffect(null);
    }
}
