/*
 * Draws a short stem from the top edge down to a small circle centred in the tile, with both
 * growing from their starts as progress rises. preparePaths must run before prepareRenderPaths,
 * which measures its paths. The returned list puts the stem at index 0 and the circle at index 1,
 * and doDraw depends on that order.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class LightSmallSingleTile extends LightTile {

	private final Path firstPath = new Path();
	private final PathMeasure firstMeasure = new PathMeasure();

	private final Path secondPath = new Path();
	private final PathMeasure secondMeasure = new PathMeasure();

	@Override
	public void preparePaths() {
		firstPath.reset();
		firstPath.moveTo(tileSize / 2, 0);
		// With tileSize 120 the stem runs from y 0 to 40, and 40 is the top of the circle's box,
		// so the stem touches the circle.
		firstPath.lineTo(tileSize / 2, tileSize / 2 - tileSize / 6);
		firstMeasure.setPath(firstPath, false);

		secondPath.rewind();
		// The circle has a radius of one sixth of the tile and is centred in it; with tileSize 120
		// its box spans 40 to 80 on both axes.
		secondPath.addOval(new RectF(
						tileSize / 2 - tileSize / 6,
						tileSize / 2 - tileSize / 6,
						tileSize / 2 + tileSize / 6,
						tileSize / 2 + tileSize / 6),
				Path.Direction.CCW);
		secondMeasure.setPath(secondPath, false);
	}

	@Override
	protected List<Path> prepareRenderPaths(float progress) {
        Path secondRenderPath = PathPool.acquire();
		secondMeasure.getSegment(0, secondMeasure.getLength() * progress, secondRenderPath, true);
		secondRenderPath.rLineTo(0, 0);

		Path firstRenderPath = PathPool.acquire();
		firstMeasure.getSegment(0, firstMeasure.getLength() * progress, firstRenderPath, true);
		firstRenderPath.rLineTo(0, 0);

		// doDraw indexes this list order, stem then circle, no matter which path was acquired
		// first.
		return Arrays.asList(firstRenderPath, secondRenderPath);
	}

	@Override
	protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
		paint.setColor(outlineColor);
		paint.setStrokeWidth(outlineWidth);
		canvas.drawPath(renderPaths.get(0), paint);

		paint.setColor(outlineColor);
		paint.setStrokeWidth(outlineWidth);
		canvas.drawPath(renderPaths.get(1), paint);
		paint.setColor(insideColor);
		paint.setStrokeWidth(insideWidth);
		canvas.drawPath(renderPaths.get(1), paint);

		// The stem's inside stroke goes last so that it paints over the circle's outline at the
		// junction, which makes the fills continuous.
		paint.setColor(insideColor);
		paint.setStrokeWidth(insideWidth);
		canvas.drawPath(renderPaths.get(0), paint);
	}
}
