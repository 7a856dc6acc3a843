/*
 * Draws a rating prompt as a rounded white panel over the lower three quarters of the view, with a
 * message block and three pill-shaped buttons, and records the user's choice in ApplicationPrefs.
 * onSizeChanged must run before draw, because it computes every rectangle and text position and
 * builds the message StaticLayout that draw dereferences with !!. onTouchEvent tests the same
 * button rectangles, calls hideRateView on the parent GameCoreLayout, and then updates the
 * rate-prompt preferences.
 */
package com.balysv.loop.ui

import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.balysv.loop.R
import com.balysv.loop.util.FontCache
import unnamed.ApplicationPrefs

class RateView : View {
    internal var url: String = ""
    internal var context: Context
    internal var parent: GameCoreLayout


    /**
     * viewWidth and viewHeight are the panel's right and bottom edges in view pixels, not its
     * size; the left and top edges are w / 12 and h / 4.
     */
    internal var viewWidth: Int = 0
    internal var viewHeight: Int = 0
    /**
     * buttonWidth serves only as the wrap width of the message StaticLayout, while buttonHeight
     * sets the height of all three buttons.
     */
    internal var buttonWidth: Int = 0
    internal var buttonHeight: Int = 0

    var backgroundPaint: Paint
    internal var backgroundRect = RectF()

    internal var backgroundTopHalfPaint: Paint
    internal var backgroundTopHalfRectF = RectF()
    internal var backgroundTopHalfRect = Rect()

    // rate it button
    internal var rateItButtonPaint: Paint
    internal var rateItButtonRectF = RectF()
    /**
     * Each Rect first gets its button's rounded bounds, then getTextBounds overwrites it with the
     * label's glyph bounds; afterwards only its height is read, for vertical text centring.
     */
    internal var rateItRect = Rect()

    // snooze button
    internal var maybeLaterButtonPaint: Paint
    internal var maybeLaterButtonRectF = RectF()
    internal var maybeLaterRect = Rect()

    // no thanks button
    internal var noThanksButtonPaint: Paint
    internal var noThanksButtonRectF = RectF()
    var noThanksRect = Rect()

    internal var buttonsTextPaint: Paint

    internal var messageTextPaint: TextPaint
    internal var messageStaticLayout: StaticLayout? = null

    internal var rateItText: String
    internal var noThanksText: String
    internal var maybeLaterText: String
    internal var messageText: String

    internal var rateItTextxPosition: Float = 0.toFloat()
    internal var rateItTextyPosition: Float = 0.toFloat()
    internal var noThanksTextxPosition: Float = 0.toFloat()
    internal var noThanksTextyPosition: Float = 0.toFloat()
    internal var maybeLaterTextxPosition: Float = 0.toFloat()
    internal var maybeLaterTextyPosition: Float = 0.toFloat()

    internal var messageTextxPosition: Float = 0.toFloat()
    internal var messageTextyPosition: Float = 0.toFloat()

    constructor(context: Context, parent: GameCoreLayout) : super(context) {
        this.context = context
        this.parent = parent

        this.url = ""

        backgroundPaint = Paint()
        backgroundTopHalfPaint = Paint()
        rateItButtonPaint = Paint()
        maybeLaterButtonPaint = Paint()
        noThanksButtonPaint = Paint()
        buttonsTextPaint = Paint()
        messageTextPaint = TextPaint()

        noThanksText = getContext().getString(R.string.noThanksText)
        maybeLaterText = getContext().getString(R.string.maybeLater)
        rateItText = getContext().getString(R.string.rateItText)
        messageText = getContext().getString(R.string.rateViewMessageText)

        //gold
        rateItButtonPaint.style = Paint.Style.FILL
        rateItButtonPaint.setARGB(255, 213, 165, 36)

        //snooze
        maybeLaterButtonPaint.style = Paint.Style.FILL
        maybeLaterButtonPaint.setARGB(255, 102, 175, 220)

        //gray
        noThanksButtonPaint.style = Paint.Style.FILL
        noThanksButtonPaint.setARGB(255, 99, 117, 131)

        //globals background
        backgroundPaint.color = -0x1
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.alpha = 200

        //globals background top half
        backgroundTopHalfPaint.color = -0x1
        backgroundTopHalfPaint.style = Paint.Style.FILL
        backgroundTopHalfPaint.alpha = 255

        // -0x1 is 0xFFFFFFFF, opaque white; the alpha setters that follow then change only the
        // alpha channel.
        buttonsTextPaint.color = -0x1
        buttonsTextPaint.textAlign = Paint.Align.CENTER
        buttonsTextPaint.typeface = FontCache.loadFont(this.context, FontCache.REGULAR)
        buttonsTextPaint.textSize = convertDpToPixel(20f)

        messageTextPaint.setARGB(255, 213, 165, 36)
        messageTextPaint.typeface = FontCache.loadFont(this.context, FontCache.REGULAR)
        messageTextPaint.textSize = convertDpToPixel(18f)
    }

    /**
     * Scales by the system display density relative to 160 dpi and rounds to a whole pixel; for
     * example, 20 dp at 480 dpi gives 20 * 3 = 60 px. It reads Resources.getSystem(), not this
     * view's context resources.
     */
    fun convertDpToPixel(dp: Float): Float {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        return Math.round(dp * (metrics.densityDpi / 160f)).toFloat()
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Example with w = 1200, h = 2000: viewWidth 1100, viewHeight 1500, buttonWidth 825,
        // buttonHeight 107, so the panel spans (100, 500) to (1100, 1500).
        viewWidth = w - w / 12
        viewHeight = h - h / 4
        buttonWidth = viewWidth - viewWidth / 4
        buttonHeight = viewHeight / 14

        // The message area runs from the panel top to the vertical midpoint of the whole view,
        // which is (100, 500, 1100, 1000) in the example.
        backgroundTopHalfRectF.set(
            (w / 12).toFloat(),
            (h / 4).toFloat(),
            viewWidth.toFloat(),
            h.toFloat() / 2
        )
        backgroundTopHalfRectF.round(backgroundTopHalfRect)
        buttonsTextPaint.getTextBounds(messageText, 0, messageText.length, backgroundTopHalfRect)
        // The glyph bounds' height / 2 is integer division; adding half the text height to the
        // centre, minus a fixed pixel nudge, approximates a baseline that centres the text
        // vertically.
        messageTextyPosition =
            backgroundTopHalfRectF.centerY() + backgroundTopHalfRect.height() / 2 - 12
        messageTextxPosition = (w / 2).toFloat()


        backgroundRect.set(
            (w / 12).toFloat(),
            (h / 4).toFloat(),
            viewWidth.toFloat(),
            viewHeight.toFloat()
        )

        // Buttons are inset viewWidth / 12 on each side and stacked upward from the panel bottom,
        // each top viewHeight / 10 above the previous one; in the example rate-it spans y
        // 1350–1457, maybe-later 1200–1307, and no-thanks 1050–1157.
        rateItButtonRectF.set(
            backgroundRect.left + viewWidth / 12,
            backgroundRect.bottom - viewHeight / 10,
            backgroundRect.right - viewWidth / 12,
            backgroundRect.bottom - viewHeight / 10 + buttonHeight
        )
        rateItButtonRectF.round(rateItRect)
        buttonsTextPaint.getTextBounds(rateItText, 0, rateItText.length, rateItRect)
        // The subtracted 10 is a fixed pixel offset, so it does not scale with density the way the
        // dp-based text size does.
        rateItTextyPosition = rateItButtonRectF.centerY() + rateItRect.height() / 2 - 10
        rateItTextxPosition = (w / 2).toFloat()

        maybeLaterButtonRectF.set(
            backgroundRect.left + viewWidth / 12,
            rateItButtonRectF.top - viewHeight / 10,
            backgroundRect.right - viewWidth / 12,
            rateItButtonRectF.top - viewHeight / 10 + buttonHeight
        )
        maybeLaterButtonRectF.round(maybeLaterRect)
        buttonsTextPaint.getTextBounds(
            maybeLaterText,
            0,
            maybeLaterText.length,
            maybeLaterRect
        )
        maybeLaterTextyPosition =
            maybeLaterButtonRectF.centerY() + maybeLaterRect.height() / 2 - 10
        maybeLaterTextxPosition = (w / 2).toFloat()

        noThanksButtonRectF.set(
            backgroundRect.left + viewWidth / 12,
            maybeLaterButtonRectF.top - viewHeight / 10,
            backgroundRect.right - viewWidth / 12,
            maybeLaterButtonRectF.top - viewHeight / 10 + buttonHeight
        )
        noThanksButtonRectF.round(noThanksRect)
        buttonsTextPaint.getTextBounds(noThanksText, 0, noThanksText.length, noThanksRect)
        noThanksTextyPosition = noThanksButtonRectF.centerY() + noThanksRect.height() / 2 - 10
        noThanksTextxPosition = (w / 2).toFloat()

        // Rebuilt on every size change so the message wraps to the current buttonWidth and is
        // centred within it; spacing multiplier 1 and extra 0 keep the font's line height.
        messageStaticLayout =
                StaticLayout(messageText, messageTextPaint, buttonWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
    }

    /**
     * Only ACTION_DOWN inside a button triggers it; the tap's later events return true without
     * acting, so a tap acts once. A down outside the buttons returns false, so no further events
     * arrive for that gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return true

        // Buttons are checked in this order and only the first hit acts; the three rectangles do
        // not overlap, because each is viewHeight / 14 tall but spaced viewHeight / 10 apart.
        if (noThanksButtonRectF.contains(event.x, event.y)) {
            //hide
            parent.hideRateView(false)

            val params = HashMap<String, String>()
            params["clickedButton"] = "noThanks"
            // No thanks sets isRateViewHidden but leaves the level counter unchanged.
            ApplicationPrefs.getInstance(getContext()).isRateViewHidden = true
            return true

        } else if (maybeLaterButtonRectF.contains(event.x, event.y)) {
            //snooze
            parent.hideRateView(false)

            val params = HashMap<String, String>()
            params["clickedButton"] = "maybeLater"

            // Maybe later resets rateViewLevelsBeforeCount to 0 without setting the hidden flag.
            ApplicationPrefs.getInstance(getContext()).rateViewLevelsBeforeCount = 0
            return true
        } else if (rateItButtonRectF.contains(event.x, event.y)) {
            // Rate it is the only button that passes true to hideRateView, and it both resets the
            // counter and sets the hidden flag.
            parent.hideRateView(true)

            val params = HashMap<String, String>()
            params["clickedButton"] = "rateIt"

            ApplicationPrefs.getInstance(getContext()).rateViewLevelsBeforeCount = 0
            ApplicationPrefs.getInstance(getContext()).isRateViewHidden = true
            return true
        }

        return false
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Both the full panel and the top-half block use backgroundPaint at alpha 200, so the
        // message area is painted twice and shows as more opaque than the area around the buttons.
        canvas.drawRoundRect(backgroundRect, 25f, 25f, backgroundPaint)

        canvas.drawRoundRect(backgroundTopHalfRectF, 25f, 25f, backgroundPaint)

        // save and restore keep the translation from applying to the buttons drawn afterwards;
        // StaticLayout draws at the origin, so the translate places its top-left corner at the
        // button column's left edge, vertically centred in the top half.
        canvas.save()
        canvas.translate(
            rateItButtonRectF.left,
            backgroundTopHalfRectF.centerY() - messageStaticLayout!!.height / 2
        )
        messageStaticLayout!!.draw(canvas)
        canvas.restore()

        // A corner radius of half the height turns each button into a pill shape with fully
        // rounded ends.
        canvas.drawRoundRect(
            rateItButtonRectF,
            rateItButtonRectF.height() / 2,
            rateItButtonRectF.height() / 2,
            rateItButtonPaint
        )
        canvas.drawText(rateItText, rateItTextxPosition, rateItTextyPosition, buttonsTextPaint)

        canvas.drawRoundRect(
            maybeLaterButtonRectF,
            maybeLaterButtonRectF.height() / 2,
            maybeLaterButtonRectF.height() / 2,
            maybeLaterButtonPaint
        )
        canvas.drawText(
            maybeLaterText,
            maybeLaterTextxPosition,
            maybeLaterTextyPosition,
            buttonsTextPaint
        )

        canvas.drawRoundRect(
            noThanksButtonRectF,
            noThanksButtonRectF.height() / 2,
            noThanksButtonRectF.height() / 2,
            noThanksButtonPaint
        )
        canvas.drawText(noThanksText, noThanksTextxPosition, noThanksTextyPosition, buttonsTextPaint)
    }

    override fun onSetAlpha(alpha: Int): Boolean {
        // onSetAlpha receives 0–255; if the view's float alpha, scaled and truncated, differs, it
        // is stored as a fraction, for example 128 becomes about 0.502.
        if ((getAlpha() * 255).toInt() != alpha) setAlpha(alpha / 255f)
        return super.onSetAlpha(alpha)
    }




    companion object {

        val DECELERATE_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator()
    }
}
