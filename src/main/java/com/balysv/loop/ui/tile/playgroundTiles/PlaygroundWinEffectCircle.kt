/*
 * Red filled circle for the win effect, with the same motion rules as the hint arcs but without
 * rotation. Unlike those arcs, draw() only paints, so the caller must call
 * updateValuesForAnimation() each frame. A delayed circle stays invisible until that method has
 * run 21 times.
 */
package com.balysv.loop.ui.tile.playgroundTiles

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import kotlin.random.Random

class PlaygroundWinEffectCircle constructor(
    val point: Point,
    val startingRadius: Int,
    val isDelayed: Boolean,
    var shouldMakeSound: Boolean
) : PlaygroundFillTile() {

    var xDirectionOperator = Random.nextBoolean()
    var counter = 0
    val generationSpeed = (5..15).random()
    val xVariation = (generationSpeed / 2..generationSpeed).random()
    val yVariation = (generationSpeed / 2..generationSpeed).random()
    var alphaValue = 255
    var paint: Paint
    var radius: Int

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.apply {
            color = Color.parseColor("#FF0000")
        }
        radius = startingRadius
    }

    /**
     * Only the paint changes, and the next update overwrites it from alphaValue.
     */
    override fun setAlpha(value: Int) {
        this.paint.alpha = value
    }

    override fun draw(canvas: Canvas) {
        // Delayed circles stay hidden until their wait counter has passed
        if (isDelayed) {
            if (counter > 20) {
                canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radius.toFloat(), paint)
            }
        } else {
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radius.toFloat(), paint)
        }
    }

    fun updateValuesForAnimation() {
        if (isDelayed) {
            if (counter > 20) {
                // With generationSpeed 12 the alpha falls by 9 per frame, slower than the
                // non-delayed fade of 12.
                alphaValue -= (3 * generationSpeed) / 4
                this.paint.alpha = alphaValue
                // This changes the Point passed to the constructor in place, so callers sharing
                // that object see it move.
                point.y -= yVariation
                if (xDirectionOperator) {
                    point.x += xVariation
                } else {
                    point.x -= xVariation
                }
            } else {
                counter++
            }

        } else {
            alphaValue -= generationSpeed
            this.paint.alpha = alphaValue
            // Integer division applies, so a speed of 5 grows the radius by 2 per frame.
            radius += generationSpeed / 2
        }
    }
}
