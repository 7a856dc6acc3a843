/*
 * Draws a tile of four quarter-circle strokes over a fixed fill, each of radius tileSize/2,
 * centered on one tile corner and joining the midpoints of the two edges next to that corner.
 * preparePaths builds and measures the arcs, and prepareRenderPaths cuts a growing part of each.
 * doDraw strokes them by list index, then redraws the first arc inside a clip so it lies on top
 * where arcs meet at the top edge.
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

public class PlaygroundCrossTile extends PlaygroundTile {

    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();

    private final Path path2 = new Path();
    private final PathMeasure pathMeasure2 = new PathMeasure();

    private final Path path3 = new Path();
    private final PathMeasure pathMeasure3 = new PathMeasure();

    private final Path path4 = new Path();
    private final PathMeasure pathMeasure4 = new PathMeasure();


    @Override
    protected void preparePaths() {

        path1.rewind();
        // The oval is centered on the top-right corner (tileSize, 0); Android angles run clockwise
        // from the +x axis, so 90 to 180 degrees goes from the right edge midpoint to the top edge
        // midpoint.
        path1.addArc(new RectF(tileSize/2, -tileSize/2, tileSize*1.5f, tileSize/2), 90, 90);
        pathMeasure1.setPath(path1, false);

        path2.rewind();
        path2.addArc(new RectF(tileSize/2, tileSize/2, tileSize*1.5f, tileSize*1.5f), 180, 90);
        pathMeasure2.setPath(path2, false);

        path3.rewind();
        path3.addArc(new RectF(-tileSize/2, tileSize/2, tileSize/2, tileSize*1.5f), 270, 90);
        pathMeasure3.setPath(path3, false);

        path4.rewind();
        // Centered on the top-left corner; 0 to 90 degrees runs from the top edge midpoint to the
        // left edge midpoint, so this arc and path1 share the point (tileSize/2, 0).
        path4.addArc(new RectF(-tileSize/2, -tileSize/2, tileSize/2, tileSize/2), 0, 90);
        pathMeasure4.setPath(path4, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float value) {

        final Path out1 = PathPool.acquire();
        // Each arc is revealed from its end point backwards; a quarter arc of radius 60 is about
        // 94.2 long, so value 0.5 keeps distances 47.1..94.2.
        pathMeasure1.getSegment(pathMeasure1.getLength() - pathMeasure1.getLength() * value, pathMeasure1.getLength(), out1, true);
        out1.rLineTo(0, 0);

        final Path out2 = PathPool.acquire();
        pathMeasure2.getSegment(pathMeasure2.getLength() - pathMeasure2.getLength()*value, pathMeasure2.getLength(), out2, true);
        out2.rLineTo(0, 0);

        final Path out3 = PathPool.acquire();
        pathMeasure3.getSegment(pathMeasure3.getLength() - pathMeasure3.getLength()*value, pathMeasure3.getLength(), out3, true);
        out3.rLineTo(0, 0);

        final Path out4 = PathPool.acquire();
        pathMeasure4.getSegment(pathMeasure4.getLength() - pathMeasure4.getLength()*value, pathMeasure4.getLength(), out4, true);
        out4.rLineTo(0, 0);

        return Arrays.asList(out1, out2, out3, out4);
    }

    @Override
    protected void doDraw(List<Path> paths, Canvas canvas, int outline, int inside) {

        // background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#CB6465"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        // rounds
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

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(2), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(2), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(3), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(3), paint);

        // redraw the top part of the first arc
        canvas.clipRect(tileSize/4, 0, tileSize/4 * 3, tileSize * 0.375f);

        paint.setColor(outline);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(paths.get(0), paint);

        paint.setColor(outline);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(paths.get(0), paint);

    }
}
