/*
 * Draws a filled circle with a fixed position, radius and colour, and holds no animation state.
 */
package com.balysv.loop.ui.tile.playgroundTiles

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point

class PlaygroundSingleTileFillCircle constructor(private val position: Point,
                                                 private val radius: Int,
                                                 private val paintColor: Int) : PlaygroundFillTile() {
    var paint: Paint

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.apply {
            color = paintColor
        }
    }

    /**
     * Alpha set here persists, since nothing else in this class rewrites the paint.
     */
    override fun setAlpha(value: Int) {
        this.paint.alpha = value
    }

    override fun draw(canvas: Canvas) {
        canvas.drawCircle(position.x.toFloat(), position.y.toFloat(), radius.toFloat(), paint)
    }

}
