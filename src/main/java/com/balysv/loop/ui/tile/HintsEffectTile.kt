/*
 * Draws one white 90-degree stroke arc around a point and advances its animation on every draw
 * call, so each frame needs only draw(). Non-delayed tiles spin and widen while fading. Delayed
 * tiles hold still at full opacity, then drift up and sideways while fading. Drawing stops once
 * alphaValue is zero or below.
 */
package com.balysv.loop.ui.tile

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import kotlin.random.Random

class HintsEffectTile constructor(val point: Point, val startingRadius: Int, val isDelayed : Boolean, var shouldMakeSound: Boolean) {
    var xDirectionOperator = Random.nextBoolean()
    var counter = 0
    /**
     * Random from 5 to 15 inclusive, and it sets both fade rate and growth. For example, 8 gives
     * 32 visible frames (255 falls by 8 until it is no longer above 0) and 4 px of radius growth
     * per frame.
     */
    val generationSpeed = (5..15).random()
    val xVariation = (generationSpeed / 2..generationSpeed).random()
    val yVariation = (generationSpeed / 2..generationSpeed).random()
    var sweepAngle = 0f
    var alphaValue = 255
    var paint: Paint
    var radius: Int

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.apply {
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.STROKE
            strokeWidth = 20f
        }
        radius = startingRadius
    }

    fun setAlpha(value: Int) {
        this.paint.alpha = value
    }

    fun draw(canvas: Canvas){
        if (alphaValue > 0) {
            val oval = RectF((point.x - radius).toFloat(), (point.y - radius).toFloat(), (point.x + radius).toFloat(), (point.y + radius).toFloat())
            canvas.drawArc(oval, this.sweepAngle, 90f, false, paint)
            // Updating after drawing means the first frame shows the starting values.
            updateValuesForAnimation()
        }
    }

    fun updateValuesForAnimation() {
        // Delayed tiles wait 20 frames, then drift upward while fading out
        if (isDelayed) {
            if (counter > 20) {
                alphaValue -= (3 * generationSpeed) / 4
                this.paint.alpha = alphaValue
                // This moves the caller's Point object itself, since its fields are changed in
                // place.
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
            sweepAngle += 20f
            alphaValue -= generationSpeed
            this.paint.alpha = alphaValue
            radius += generationSpeed / 2
        }
    }
}
