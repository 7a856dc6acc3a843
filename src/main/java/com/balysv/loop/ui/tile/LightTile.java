/*
 * Abstract light tile that derives its outline and inside stroke widths from tileSize.
 */
package com.balysv.loop.ui.tile;

public abstract class LightTile extends BaseTile {

    private static final float LIGHT_OUTLINE_SIZE_FRACTION = 0.20f;
    private static final float LIGHT_INSIDE_SIZE_FRACTION = 0.125f;

    protected int outlineWidth;
    protected int insideWidth;

    @Override
    protected void calculateDimensions() {
        // The int casts truncate, so a 100-pixel tile gives an outline of 20 and an inside width
        // of 12 (12.5 truncated).
        outlineWidth = (int) (tileSize * LIGHT_OUTLINE_SIZE_FRACTION);
        insideWidth = (int) (tileSize * LIGHT_INSIDE_SIZE_FRACTION);
    }
}
