/*
 * Draws a tile of two strokes over a fixed fill: a short elliptical arc left of center, and a
 * curve that leaves the bottom edge midpoint, bows left and returns to the top edge midpoint.
 * preparePaths builds and measures both. prepareRenderPaths cuts the tail fraction value of each,
 * and doDraw strokes them by list index.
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

public class PlaygroundEyeTile extends PlaygroundTile{

    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();

    private final Path path2 = new Path();
    private final PathMeasure pathMeasure2 = new PathMeasure();

    private final Path path3 = new Path();
    private final PathMeasure pathMeasure3 = new PathMeasure();

    private final Path path4 = new Path();
    private final PathMeasure pathMeasure4 = new PathMeasure();


    @Override
    public void preparePaths() {
        path1.rewind();
        // On the rewound, empty path, arcTo begins at the arc's start; the oval spans (0,
        // tileSize/4) to (5tileSize/8, 3tileSize/4), and 318 through 43 degrees covers its right
        // side from upper to lower.
        path1.arcTo(new RectF(0, tileSize/4, tileSize/2 + tileSize/8,
                tileSize-tileSize/4), 318, 85);
        pathMeasure1.setPath(path1, false);

        path2.rewind();
        path2.moveTo(tileSize/2, tileSize);
        // With tileSize 120 the points are (60,120), (48,94), (48,26), (60,0), and the middle
        // curve is pulled left by its control point (15,60).
        path2.quadTo(tileSize/2, tileSize - tileSize/8, tileSize/2-tileSize/10, tileSize-tileSize/6-tileSize/20);
        path2.quadTo(tileSize/8, tileSize/2, tileSize/2-tileSize/10, tileSize/6+tileSize/20);
        path2.quadTo(tileSize/2, tileSize/8, tileSize/2, 0);
        pathMeasure2.setPath(path2, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float value) {

        final Path out1 = PathPool.acquire();
        pathMeasure1.getSegment(pathMeasure1.getLength() - pathMeasure1.getLength() * value, pathMeasure1.getLength(), out1, true);
        out1.rLineTo(0, 0);

        final Path out2 = PathPool.acquire();
        // Growth starts at the top edge midpoint, where this curve ends.
        pathMeasure2.getSegment(pathMeasure2.getLength() - pathMeasure2.getLength()*value, pathMeasure2.getLength(), out2, true);
        out2.rLineTo(0, 0);

        return Arrays.asList(out1, out2);
    }

    @Override
    protected void doDraw(List<Path> paths, Canvas canvas, int outline, int inside) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#c4c92a"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(1), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(1), paint);

    }

}
