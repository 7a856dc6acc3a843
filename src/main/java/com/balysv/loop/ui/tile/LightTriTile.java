/*
 * Draws two quarter circles that grow in as progress rises. One is centred on the top-left corner
 * and links the left and top edges; the other is centred on the top-right corner and links the top
 * and right edges. preparePaths must run before prepareRenderPaths. The render paths come from
 * PathPool, and doDraw strokes them in the order given.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class LightTriTile extends LightTile {

	private final Path firstPath = new Path();
	private final PathMeasure firstMeasure = new PathMeasure();

	private final Path secondPath = new Path();
	private final PathMeasure secondMeasure = new PathMeasure();

	@Override
	public void preparePaths() {
		firstPath.rewind();
		// The oval is centred at the origin with a radius of half the tile. Its sweep from 0 to 90
		// degrees clockwise runs from the top edge centre (tileSize/2, 0) to the left edge centre
		// (0, tileSize/2).
		firstPath.addArc(new RectF(
						-tileSize / 2,
						-tileSize / 2,
						tileSize / 2,
						tileSize / 2),
				0, 90);
		firstMeasure.setPath(firstPath, false);

		secondPath.rewind();
		// This oval is centred at (tileSize, 0). Its sweep from 90 to 180 degrees runs from the
		// right edge centre (tileSize, tileSize/2) to the top edge centre (tileSize/2, 0).
		secondPath.addArc(new RectF(
						tileSize / 2,
						-tileSize / 2,
						tileSize * 1.5f,
						tileSize / 2),
				90, 90);
		secondMeasure.setPath(secondPath, false);
	}

	@Override
	protected List<Path> prepareRenderPaths(float progress) {
        Path firstRenderPath = PathPool.acquire();
        // The last progress fraction of each arc is kept, so the first arc grows from the left
        // edge and the second from the top centre. At progress 0 the start and end of the span
        // coincide, so nothing is drawn.
        firstMeasure.getSegment(firstMeasure.getLength() - firstMeasure.getLength() * progress, firstMeasure.getLength(), firstRenderPath, true);
        firstRenderPath.rLineTo(0, 0);

        Path secondRenderPath = PathPool.acquire();
        secondMeasure.getSegment(secondMeasure.getLength() - secondMeasure.getLength() * progress, secondMeasure.getLength(), secondRenderPath, true);
        secondRenderPath.rLineTo(0, 0);

        return Arrays.asList(firstRenderPath, secondRenderPath);
	}

	@Override
	protected void doDraw(List<Path> renderPaths, Canvas canvas, int outlineColor, int insideColor) {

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
