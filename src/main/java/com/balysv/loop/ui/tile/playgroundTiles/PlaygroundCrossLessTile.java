/*
 * Draws a tile with a fixed background square and three of four corner arcs. preparePaths builds
 * four quarter-circle arcs centered on the tile corners. prepareRenderPaths reveals each arc from
 * its end backward by the animation fraction. doDraw strokes arcs 0, 1 and 2, around the
 * top-right, bottom-right and bottom-left corners, then redraws arc 0 under a top-middle clip.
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

public class PlaygroundCrossLessTile extends PlaygroundTile {

    /**
     * Each path has its own PathMeasure, which keeps the geometry from its last setPath, so the
     * pair must be refreshed together.
     */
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

        // 4 arcs

        path1.rewind();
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
        // Path3 (list index 2) is centered on the bottom-left corner (0, tileSize); it starts at
        // 270 degrees at the left edge's midpoint and sweeps clockwise to 360 degrees at the
        // bottom edge's midpoint.
        path3.addArc(
                new RectF( -tileSize/2, tileSize/2, tileSize/2, tileSize*1.5f),
                270, 90);
        pathMeasure3.setPath(path3, false);

        path4.rewind();
        // Path4 circles the top-left corner, from the top edge's midpoint at 0 degrees to the left
        // edge's midpoint at 90 degrees.
        path4.addArc(
                new RectF( -tileSize/2, -tileSize/2, tileSize/2, tileSize/2),
                0, 90);
        pathMeasure4.setPath(path4, false);
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {

        final Path renderPath1 = PathPool.acquire();
        // With tileSize 100 the arc is about 78.5 long, so fraction 0.4 puts the start at about
        // 47.1 and keeps the final 31.4 of the arc.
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

        return Arrays.asList(renderPath1, renderPath2, renderPath3, renderPath4);
    }

    @Override
    protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {

        // square
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#edba54"));
        canvas.drawRect(0, 0, tileSize, tileSize, paint);
        // STROKE is set right after the background fill, because every later draw in this method
        // is an arc.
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

        // Clipping to x from tileSize/4 to 3*tileSize/4 and y from 0 to 0.375*tileSize makes the
        // second pass of arc 0 repaint only near the top edge, over the arcs drawn before it.
        canvas.clipRect(tileSize/4, 0, tileSize/4 * 3, tileSize * 0.375f);

        // outline
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        // inside
        paint.setColor(outlineColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(0), paint);
    }

}
