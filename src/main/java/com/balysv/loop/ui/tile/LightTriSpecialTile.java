/*
 * Draws two strokes, each revealed from its end backward as progress rises. One is a rounded
 * corner from the left edge to the top edge; the other is a short curve from the right edge toward
 * the centre. preparePaths must run first, and both render paths come from PathPool in the order
 * doDraw reads them.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.Arrays;
import java.util.List;

public class LightTriSpecialTile extends LightTile {

	private final Path firstPath = new Path();
	private final PathMeasure firstMeasure = new PathMeasure();

	private final Path secondPath = new Path();
	private final PathMeasure secondMeasure = new PathMeasure();

	@Override
	public void preparePaths() {
        firstPath.rewind();
        // With tileSize 120 this runs from (0, 60) to (40, 60), curves around control point (60,
        // 60) to (60, 40), and then rises to (60, 0).
        firstPath.moveTo(0, tileSize / 2);
        firstPath.lineTo(tileSize / 2 - tileSize / 6, tileSize / 2);
        firstPath.quadTo(
                tileSize / 2,
                tileSize / 2,
                tileSize / 2,
                tileSize / 2 - tileSize / 6);
        firstPath.lineTo(tileSize / 2, 0);
        firstMeasure.setPath(firstPath, false);

		secondPath.rewind();
		// This stroke runs in from the right edge to three quarters of the width, then curves to a
		// point just right of and above the centre, so it ends inside the tile rather than at an
		// edge.
		secondPath.moveTo(tileSize, tileSize / 2);
		secondPath.lineTo(tileSize * 3 / 4, tileSize / 2);
		secondPath.quadTo(
						tileSize / 2 + tileSize / 6,
						tileSize / 2,
						tileSize / 2 + tileSize / 20,
						tileSize / 2 - tileSize / 26);
		secondMeasure.setPath(secondPath, false);
	}

	@Override
	protected List<Path> prepareRenderPaths(float progress) {
        Path firstRenderPath = PathPool.acquire();
        // Each reveal is taken from the end backward. The first stroke appears at the top edge and
        // the second near the centre; each then extends toward its start at the left or right edge
        // as progress nears 1.
        firstMeasure.getSegment(firstMeasure.getLength() - firstMeasure.getLength() * progress, firstMeasure.getLength(), firstRenderPath, true);
        firstRenderPath.rLineTo(0, 0);

        Path secondRenderPath = PathPool.acquire();
        secondMeasure.getSegment(secondMeasure.getLength() - secondMeasure.getLength() * progress, secondMeasure.getLength(), secondRenderPath, true);
        secondRenderPath.rLineTo(0, 0);

		return Arrays.asList(firstRenderPath, secondRenderPath);
	}

	@Override
	protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {
        // Each stroke gets a wide outline pass and then a narrower inside pass on top of it.
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(0), paint);
        paint.setColor(insideColor);
        paint.setStrokeWidth(insideWidth);
        canvas.drawPath(renderPaths.get(0), paint);

        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(renderPaths.get(1), paint);
		paint.setColor(insideColor);
		paint.setStrokeWidth(insideWidth);
		canvas.drawPath(renderPaths.get(1), paint);
	}
}
