/*
 * Draws a short stem from the top edge down to a circle in the tile centre, with both growing from
 * their starts as progress rises. preparePaths sets the geometry that prepareRenderPaths measures.
 * doDraw expects the stem at index 0 and the circle at index 1.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class LightSingleTile extends LightTile {

	private final Path firstPath = new Path();
	private final PathMeasure firstMeasure = new PathMeasure();

	private final Path secondPath = new Path();
	private final PathMeasure secondMeasure = new PathMeasure();

	@Override
	public void preparePaths() {

		firstPath.reset();
		firstPath.moveTo(tileSize / 2, 0);
		// The stem stops at a quarter of the tile height, which is the top of the circle's
		// bounding box, so the two meet.
		firstPath.lineTo(tileSize / 2, tileSize / 4);
		firstMeasure.setPath(firstPath, false);

		secondPath.rewind();
		// The circle is inscribed in the middle half of the tile, from a quarter to three quarters
		// on both axes.
		secondPath.addOval(new RectF(
						tileSize / 4,
						tileSize / 4,
						tileSize / 4 * 3,
						tileSize / 4 * 3),
				Path.Direction.CCW);
		secondMeasure.setPath(secondPath, false);
	}

	@Override
	protected List<Path> prepareRenderPaths(float progress) {
		Path secondRenderPath = PathPool.acquire();
		// Both paths grow from their start by the same fraction; for the circle that fraction is a
		// share of its circumference.
		secondMeasure.getSegment(0, secondMeasure.getLength() * progress, secondRenderPath, true);
		secondRenderPath.rLineTo(0, 0);

		Path firstRenderPath = PathPool.acquire();
		firstMeasure.getSegment(0, firstMeasure.getLength() * progress, firstRenderPath, true);
		firstRenderPath.rLineTo(0, 0);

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

		// The stem's inside stroke is drawn last so it covers the circle's outline where the stem
		// meets it, joining the two fills into one.
		paint.setColor(insideColor);
		paint.setStrokeWidth(insideWidth);
		canvas.drawPath(renderPaths.get(0), paint);
	}
}
