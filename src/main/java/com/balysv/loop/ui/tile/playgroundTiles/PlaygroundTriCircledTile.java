/*
 * Draws a tile with an L-shaped line from the left edge through the centre to the top edge, a line
 * from the centre to the right edge, and a filled disc at the centre. preparePaths rebuilds the
 * three full paths and binds a PathMeasure to each. prepareRenderPaths copies a progress-sized
 * tail of each into pooled paths in that order. doDraw strokes the two lines and then fills and
 * strokes the disc, indexing the list by that order.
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

public class PlaygroundTriCircledTile extends PlaygroundTile {

    private final Path firstPath = new Path();
    private final PathMeasure firstPathMeasure = new PathMeasure();
    private final Path secondPath = new Path();
    private final PathMeasure secondPathMeasure = new PathMeasure();
    private final Path thirdPath = new Path();
    private final PathMeasure thirdPathMeasure = new PathMeasure();

    @Override
    public void preparePaths() {
        firstPath.rewind();
        firstPath.moveTo(0, tileSize / 2);
        firstPath.lineTo(tileSize / 2, tileSize / 2);
        firstPath.lineTo(tileSize / 2, 0);
        firstPathMeasure.setPath(firstPath, false);

        secondPath.rewind();
        secondPath.moveTo(tileSize / 2, tileSize / 2);
        secondPath.lineTo(tileSize, tileSize / 2);
        secondPathMeasure.setPath(secondPath, false);

        thirdPath.rewind();
        thirdPath.addCircle(tileSize / 2, tileSize / 2, tileSize / 4, Path.Direction.CCW);
        thirdPathMeasure.setPath(thirdPath, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        final Path fPath = PathPool.acquire();
        // Taking the segment from length minus length·progress up to length makes each shape grow
        // back from its end point: with tileSize 100 the first path is 100 long, so progress 0.25
        // gives 75..100, the piece from (50,25) up to (50,0).
        firstPathMeasure.getSegment(firstPathMeasure.getLength() - firstPathMeasure.getLength() * progress, firstPathMeasure.getLength(), fPath, true);
        // The zero-length relative line adds one operation to the extracted path so it still draws
        // on a hardware-accelerated canvas.
        fPath.rLineTo(0, 0);

        final Path sPath = PathPool.acquire();
        secondPathMeasure.getSegment(secondPathMeasure.getLength() - secondPathMeasure.getLength() * progress, secondPathMeasure.getLength(), sPath, true);
        sPath.rLineTo(0, 0);

        final Path tPath = PathPool.acquire();
        thirdPathMeasure.getSegment(thirdPathMeasure.getLength() - thirdPathMeasure.getLength() * progress, thirdPathMeasure.getLength(), tPath, true);
        tPath.rLineTo(0, 0);

        return Arrays.asList(fPath, sPath, tPath);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#7F9AD6"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(1), paint);

        // The disc is drawn last and filled, so it sits over the point where the two lines meet at
        // the centre.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(2), paint);

        // Restores STROKE so later use of the inherited paint does not keep the fill style.
        paint.setStyle(Paint.Style.STROKE);
    }
}
