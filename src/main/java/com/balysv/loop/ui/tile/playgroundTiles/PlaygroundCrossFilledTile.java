/*
 * Draws a tile with a fixed background square, a filled center disc and four quarter-circle arcs,
 * each linking two adjacent edge midpoints around one tile corner. preparePaths builds the four
 * arcs and the circle. prepareRenderPaths reveals every shape from its end backward by the
 * animation fraction. doDraw paints the disc first, then each arc wide and narrow, then repaints a
 * top-middle band after clipping.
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

public class PlaygroundCrossFilledTile extends PlaygroundTile {

    /**
     * Each path is paired with a PathMeasure, which only sees the geometry from its last setPath
     * call, so every rebuild of a path must be followed by setPath on its measure.
     */
    private final Path path1 = new Path();
    private final PathMeasure pathMeasure1 = new PathMeasure();
    private final Path path2 = new Path();
    private final PathMeasure pathMeasure2 = new PathMeasure();
    private final Path path3 = new Path();
    private final PathMeasure pathMeasure3 = new PathMeasure();
    private final Path path4 = new Path();
    private final PathMeasure pathMeasure4 = new PathMeasure();
    private final Path path5 = new Path();
    private final PathMeasure pathMeasure5 = new PathMeasure();

    @Override
    protected void preparePaths() {

        // 4 arcs, 1 circle

        path1.rewind();
        // In list order the arcs go around the top-right, bottom-right, bottom-left and top-left
        // corners, each on an oval of radius tileSize/2 centered on that corner; this one ends at
        // the top edge's midpoint.
        path1.addArc(
                new RectF( tileSize/2, -tileSize/2, tileSize*1.5f, tileSize/2),
                90, 90);
        pathMeasure1.setPath(path1, false);

        path2.rewind();
        path2.addArc(
                new RectF( tileSize/2, tileSize/2, tileSize*1.5f, tileSize*1.5f),
                180, 90);
        pathMeasure2.setPath(path2, false);

        path3.rewind();
        path3.addArc(
                new RectF( -tileSize/2, tileSize/2, tileSize/2, tileSize*1.5f),
                270, 90);
        pathMeasure3.setPath(path3, false);

        path4.rewind();
        path4.addArc(
                new RectF( -tileSize/2, -tileSize/2, tileSize/2, tileSize/2),
                0, 90);
        pathMeasure4.setPath(path4, false);

        path5.rewind();
        path5.addCircle(tileSize/2, tileSize/2, tileSize/4, Path.Direction.CCW);
        pathMeasure5.setPath(path5, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {

        final Path renderPath1 = PathPool.acquire();
        // Keeping the segment from length - length*fraction to length grows the arc back from its
        // end. With tileSize 100 each arc is about 78.5 long, so fraction 0.25 keeps roughly the
        // last 19.6 of it.
        pathMeasure1.getSegment(pathMeasure1.getLength() - pathMeasure1.getLength() * fraction, pathMeasure1.getLength(), renderPath1, true);
        renderPath1.rLineTo(0, 0);

        final Path renderPath2 = PathPool.acquire();
        pathMeasure2.getSegment(pathMeasure2.getLength() - pathMeasure2.getLength() * fraction, pathMeasure2.getLength(), renderPath2, true);
        renderPath2.rLineTo(0, 0);

        final Path renderPath3 = PathPool.acquire();
        pathMeasure3.getSegment(pathMeasure3.getLength() - pathMeasure3.getLength() * fraction, pathMeasure3.getLength(), renderPath3, true);
        renderPath3.rLineTo(0, 0);

        final Path renderPath4 = PathPool.acquire();
        pathMeasure4.getSegment(pathMeasure4.getLength() - pathMeasure4.getLength() * fraction, pathMeasure4.getLength(), renderPath4, true);
        renderPath4.rLineTo(0, 0);

        final Path renderPath5 = PathPool.acquire();
        pathMeasure5.getSegment(pathMeasure5.getLength() - pathMeasure5.getLength() * fraction, pathMeasure5.getLength(), renderPath5, true);
        renderPath5.rLineTo(0, 0);

        return Arrays.asList(renderPath1, renderPath2, renderPath3, renderPath4, renderPath5);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        // square
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#CB6565"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);

        // Circle
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(4), paint);
        // Style goes back to STROKE here, or the arcs below would be filled as well.
        paint.setStyle(Paint.Style.STROKE);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        // inside
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(1), paint);

        // inside
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(1), paint);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(2), paint);

        // inside
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(2), paint);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(3), paint);

        // inside
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(3), paint);

        // The clip confines all later drawing to a band across the top middle, x from tileSize/4
        // to 3*tileSize/4 and y from 0 to 0.375*tileSize (25 to 75 by 0 to 37.5 for tileSize 100).
        // The redraws below therefore repaint only that band, on top of what is already there.
        canvas.clipRect(tileSize/4, 0, tileSize/4 * 3, tileSize * 0.375f);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        // inside
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(1), paint);
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(2), paint);
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(3), paint);
    }

}
