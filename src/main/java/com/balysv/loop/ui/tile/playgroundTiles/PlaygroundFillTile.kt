/*
 * Common type for playground shapes that callers can fade and draw.
 */
package com.balysv.loop.ui.tile.playgroundTiles

import android.graphics.Canvas

abstract class PlaygroundFillTile {

    abstract fun setAlpha(value: Int)
    abstract fun draw(canvas: Canvas)

}
