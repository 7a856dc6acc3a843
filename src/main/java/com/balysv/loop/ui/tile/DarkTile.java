/*
 * Draws a filled, outlined shape that grows from the tile centre into a small square and then
 * pushes rectangular arms toward the open sides that the subclass reports. Each instance draws
 * four random delays at construction, so arms on different tiles start growing at different
 * fractions. init must run calculateDimensions before prepareRenderPaths, because the core and arm
 * sizes come from tileSize.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.balysv.loop.data.Edge;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class DarkTile extends BaseTile {

    private static final Random RANDOM = new Random();
    private static final float DARK_WIDTH_FRACTION = 0.2f;
    private static final float DARK_HEIGHT_FRACTION = 0.4f;
    private static final float DARK_OUTLINE_SIZE_FRACTION = 0.0375f;
    private static final float RANDOM_OFFSET = 0.15f;

    /**
     * nextFloat is in [0,1), so each delay lies in [0.15, about 0.817). An arm keeps length 0
     * until the fraction passes its delay.
     */
    private final float R_TOP = (RANDOM.nextFloat() / 1.5f) + RANDOM_OFFSET;
    private final float R_RIGHT = (RANDOM.nextFloat() / 1.5f) + RANDOM_OFFSET;
    private final float R_BOT = (RANDOM.nextFloat() / 1.5f) + RANDOM_OFFSET;
    private final float R_LEFT = (RANDOM.nextFloat() / 1.5f) + RANDOM_OFFSET;
    private float width;
    private float height;
    private float outlineWidth;

    @Override
    protected void calculateDimensions() {
        outlineWidth = tileSize * DARK_OUTLINE_SIZE_FRACTION;
        width = tileSize * DARK_WIDTH_FRACTION;
        height = tileSize * DARK_HEIGHT_FRACTION;
    }

    @Override
    protected List<Path> prepareRenderPaths(float fraction) {
        Path path = PathPool.acquire();

        Collection<Edge> openSides = getOpenSides();
        boolean top = openSides.contains(Edge.TOP);
        boolean bot = openSides.contains(Edge.BOTTOM);
        boolean left = openSides.contains(Edge.LEFT);
        boolean right = openSides.contains(Edge.RIGHT);

        // the core square grows to full size during the first 30% of the animation
        int coreWidth = tileSize / 2;
        // The multiplier reaches 1 at fraction 0.3. With tileSize 100 and fraction 0.15 it is 0.5,
        // so coreWidthFraction = 50 + 0.5·(40−50) = 45, and coreWidthFractionFull =
        // coreWidthFractionInverted = 50 + 0.5·(60−50) = 55. Full and Inverted are equal because
        // height + width = tileSize − height = 0.6·tileSize.
        float coreWidthFraction = coreWidth + (float) Math.min(1, fraction / 0.3) * (height - coreWidth);
        float coreWidthFractionInverted = coreWidth + (float) Math.min(1, fraction / 0.3) * (tileSize - height - coreWidth);
        float coreWidthFractionFull = coreWidth + (float) Math.min(1, fraction / 0.3) * (height + width - coreWidth);

        // Arm progress runs linearly from 0 at the delay to 1 at fraction 1. Arm length peaks at
        // height minus half the outline. With tileSize 100 that is 40 − 1.875 = 38.125, which puts
        // the outer edge at 1.875, so the stroke ends at the tile border. For example, a delay of
        // 0.5 at fraction 0.75 gives progress 0.5 and length about 19.06.
        float REA_TOP = Math.max(0f, (fraction - R_TOP) / (1f - R_TOP));
        float R_EDGE_TOP = REA_TOP * (height - outlineWidth / 2);
        float REA_RIGHT = Math.max(0f, (fraction - R_RIGHT) / (1f - R_RIGHT));
        float R_EDGE_RIGHT = REA_RIGHT * (height - outlineWidth / 2);
        float REA_BOT = Math.max(0f, (fraction - R_BOT) / (1f - R_BOT));
        float R_EDGE_BOT = REA_BOT * (height - outlineWidth / 2);
        float REA_LEFT = Math.max(0f, (fraction - R_LEFT) / (1f - R_LEFT));
        float R_EDGE_LEFT = REA_LEFT * (height - outlineWidth / 2);

        // Traces the core square clockwise from its top-left corner. Each open side inserts a
        // rectangular bump of core width, extended outward by that side's arm length.
        path.moveTo(coreWidthFraction, coreWidthFraction);
        if (top) {
            path.lineTo(coreWidthFraction, coreWidthFraction - R_EDGE_TOP);
            path.lineTo(coreWidthFractionFull, coreWidthFraction - R_EDGE_TOP);
        }
        path.lineTo(coreWidthFractionFull, coreWidthFraction);
        if (right) {
            path.lineTo(coreWidthFractionInverted + R_EDGE_RIGHT, coreWidthFraction);
            path.lineTo(coreWidthFractionInverted + R_EDGE_RIGHT, coreWidthFractionFull);
        }
        path.lineTo(coreWidthFractionFull, coreWidthFractionFull);
        if (bot) {
            path.lineTo(coreWidthFractionFull, coreWidthFractionInverted + R_EDGE_BOT);
            path.lineTo(coreWidthFraction, coreWidthFractionInverted + R_EDGE_BOT);
        }
        path.lineTo(coreWidthFraction, coreWidthFractionFull);
        if (left) {
            path.lineTo(coreWidthFraction - R_EDGE_LEFT, coreWidthFractionFull);
            path.lineTo(coreWidthFraction - R_EDGE_LEFT, coreWidthFraction);
        }
        path.lineTo(coreWidthFraction, coreWidthFraction);

        path.close();

        return Collections.singletonList(path);
    }

    @Override
    protected void preparePaths() {
        //nothing
    }

    @Override
    protected void doDraw(List<Path> path, Canvas canvas, int strokeColor, int color) {
        // Fills first and then strokes the outline over it. The style is set back to STROKE
        // because the Paint is shared with tiles that only stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path.get(0), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(path.get(0), paint);
    }

    protected abstract Collection<Edge> getOpenSides();
}
