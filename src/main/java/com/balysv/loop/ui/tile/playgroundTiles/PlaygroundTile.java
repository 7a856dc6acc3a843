/*
 * Derives the two stroke widths used by the playground tiles from the tile size, so strokes scale
 * with the tile.
 */
package com.balysv.loop.ui.tile.playgroundTiles;

import com.balysv.loop.ui.tile.BaseTile;

public abstract class PlaygroundTile extends BaseTile {
    private static final float LIGHT_OUTLINE_SIZE_FRACTION = 0.20f;
    private static final float LIGHT_INSIDE_SIZE_FRACTION = 0.125f;

    protected int outlineWidth;
    protected int insideWidth;

    @Override
    protected void calculateDimensions() {
        // With tileSize 100, outlineWidth is 20 and insideWidth is 12, because the int cast
        // truncates 12.5.
        outlineWidth = (int) (tileSize * LIGHT_OUTLINE_SIZE_FRACTION);
        insideWidth = (int) (tileSize * LIGHT_INSIDE_SIZE_FRACTION);
    }

}
