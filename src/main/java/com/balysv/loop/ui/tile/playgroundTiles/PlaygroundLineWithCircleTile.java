/*
 * Draws a vertical stroke through the tile center and a filled circle of radius tileSize/4 around
 * that center, over a fixed fill. prepareRenderPaths reveals both shapes from their start points
 * by the fraction value. It returns the line first and the circle second, matching the indices
 * doDraw reads. The circle is painted after the line, so it covers the line's middle.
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

public class PlaygroundLineWithCircleTile extends PlaygroundTile {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();

    @Override
    public void preparePaths() {
        path.rewind();
        path.moveTo(tileSize/2, 0);
        path.lineTo(tileSize/2, tileSize);
        pathMeasure.setPath(path, false);

        path1.rewind();
        path1.addCircle(tileSize/2, tileSize/2, tileSize/4, Path.Direction.CCW);
        pathMeasure1.setPath(path1, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float value) {
        final Path out = PathPool.acquire();
        pathMeasure.getSegment(0, pathMeasure.getLength() * value, out, true);
        out.rLineTo(0, 0);

        final Path out1 = PathPool.acquire();
        // A partial circle is an open arc; drawn with FILL_AND_STROKE it fills to its chord, so
        // the disc grows as a circular segment.
        pathMeasure1.getSegment(0, pathMeasure1.getLength() * value, out1, true);
        out1.rLineTo(0, 0);
        return Arrays.asList(out, out1);
    }

    @Override
    protected void doDraw(List<Path> paths, Canvas canvas, int outline, int inside) {

        // background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#C61E24"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        // line
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(0), paint);
        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(0), paint);

        // circle
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(outline);
        // Painted with insideWidth and then outlineWidth in one color, so the final extent is set
        // by whichever width is larger.
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(1), paint);
        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(1), paint);
        // Leaves the inherited paint in STROKE style on return.
        paint.setStyle(Paint.Style.STROKE);

    }
}
