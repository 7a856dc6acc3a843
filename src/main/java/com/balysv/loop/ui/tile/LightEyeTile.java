/*
 * Draws a tile made of two strokes that grow in as progress rises: an arc along the right side and
 * a curved line joining the bottom edge to the top edge. preparePaths must run before
 * prepareRenderPaths, because the second measures the paths the first stores. Each render path
 * comes from PathPool, and doDraw reads the paths in the order prepareRenderPaths returns them.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class LightEyeTile extends LightTile {

	private final Path firstPath = new Path();
	private final PathMeasure firstMeasure = new PathMeasure();

	private final Path secondPath = new Path();
	private final PathMeasure secondMeasure = new PathMeasure();

	private final Path thirdPath = new Path();
	private final PathMeasure thirdMeasure = new PathMeasure();

	private final Path fourthPath = new Path();
	private final PathMeasure fourthMeasure = new PathMeasure();

	@Override
	public void preparePaths() {
		firstPath.rewind();
		// The arc lies on an oval from x 0 to five eighths of the tile. It sweeps 78 degrees
		// clockwise from 320 degrees, passing through 0 to end at 38 degrees, so it traces the
		// oval's right side.
		firstPath.arcTo(new RectF(
						0,
						tileSize / 6,
						tileSize / 2 + tileSize / 8,
						tileSize - tileSize / 8),
				320, 78);
		firstMeasure.setPath(firstPath, false);

		secondPath.rewind();
		// The line starts at the bottom edge centre and ends at the top edge centre, bowing left
		// between them. With tileSize 120 it passes (48, 94) and then (48, 26).
		secondPath.moveTo(tileSize / 2, tileSize);
		secondPath.quadTo(
				tileSize / 2,
				tileSize - tileSize / 8,
				tileSize / 2 - tileSize / 10,
				tileSize - tileSize / 6 - tileSize / 20);
		secondPath.quadTo(
				tileSize / 8,
				tileSize / 2,
				tileSize / 2 - tileSize / 10,
				tileSize / 6 + tileSize / 20);
		secondPath.quadTo(
				tileSize / 2,
				tileSize / 8,
				tileSize / 2,
				0);
		secondMeasure.setPath(secondPath, false);
	}

    @Override
    protected List<Path> prepareRenderPaths(float progress) {
        Path firstRenderPath = PathPool.acquire();
        // This keeps the last progress fraction of the arc, so drawing starts at the path's end
        // and grows back toward its start; a length of 100 and progress 0.25 give the span 75 to
        // 100. The zero-length rLineTo keeps the extracted segment drawable where a bare
        // getSegment result may not render.
        firstMeasure.getSegment(firstMeasure.getLength() - firstMeasure.getLength() * progress, firstMeasure.getLength(), firstRenderPath, true);
        firstRenderPath.rLineTo(0, 0);

        Path secondRenderPath = PathPool.acquire();
        secondMeasure.getSegment(secondMeasure.getLength() - secondMeasure.getLength() * progress, secondMeasure.getLength(), secondRenderPath, true);
        secondRenderPath.rLineTo(0, 0);

        return Arrays.asList(firstRenderPath, secondRenderPath);
    }

    @Override
    protected void doDraw(List<Path> renderPath, Canvas canvas, int outlineColor, int insideColor) {
        // Each path is stroked wide in the outline colour and then narrower in the inside colour
        // on top of it, which gives a bordered line.
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPath.get(0), paint);
        paint.setColor(insideColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPath.get(0), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPath.get(1), paint);
        paint.setColor(insideColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPath.get(1), paint);
    }
}
