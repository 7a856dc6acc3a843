/*
 * Draws a tile whose filled background square carries a short stem down from the top edge and a
 * ring at the centre, both revealed in proportion to an animation progress. preparePaths builds
 * the full stem and circle and binds a PathMeasure to each. prepareRenderPaths cuts the leading
 * part of each into pooled paths, stem first and circle second, and doDraw relies on that order.
 * preparePaths has to run first, because an unbound measure reports length 0 and yields nothing.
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

public class PlaygroundSingleTile extends PlaygroundTile {

    private final Path firstPath = new Path();
    private final PathMeasure firstPathMeasure = new PathMeasure();
    private final Path secondPath = new Path();
    private final PathMeasure secondPathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        firstPath.reset();
        // With tileSize 100 the stem runs from (50,0) down to (50,25), where it meets the top of
        // the radius-25 circle centred at (50,50).
        firstPath.moveTo(tileSize / 2, 0);
        firstPath.lineTo(tileSize / 2, tileSize / 4);
        firstPathMeasure.setPath(firstPath, false);

        secondPath.rewind();
        secondPath.addCircle(tileSize / 2, tileSize / 2, tileSize / 4, Path.Direction.CCW);
        secondPathMeasure.setPath(secondPath, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        final Path sPath = PathPool.acquire();
        secondPathMeasure.getSegment(0, secondPathMeasure.getLength() * progress, sPath, true);
        // The zero-length relative line adds one operation to the extracted path so it still draws
        // on a hardware-accelerated canvas.
        sPath.rLineTo(0, 0);

        final Path fPath = PathPool.acquire();
        firstPathMeasure.getSegment(0, firstPathMeasure.getLength() * progress, fPath, true);
        fPath.rLineTo(0, 0);

        return Arrays.asList(fPath, sPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#3d5b63"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        // FILL_AND_STROKE also fills the circle's interior; the last line puts the inherited paint
        // back to STROKE.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(1), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(1), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        paint.setStyle(Paint.Style.STROKE);
    }

}
