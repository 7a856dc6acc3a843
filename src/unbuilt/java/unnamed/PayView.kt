/*
 * Draws an overlay panel with a centred message, five priced purchase buttons and two dismiss
 * buttons, and turns a press on any of them into hiding the overlay, an analytics event and either
 * a purchase or a dismissal. The init block loads the strings, paints and fonts. onSizeChanged
 * then derives every rectangle and text position from the view size, stacking the buttons upward
 * from the panel's bottom. draw reads only those stored positions, plus prices fetched from
 * AppServices on each frame. messageStaticLayout stays null until onSizeChanged has run, and draw
 * dereferences it with !!, so a size must be assigned before the first draw.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.balysv.loop.GameActivity
import com.balysv.loop.R
import com.balysv.loop.ui.GameCoreLayout

class PayView(internal var context: Context, internal var parent: GameCoreLayout) : View(context) {
    internal var url: String = ""
    internal var coffeeText: String
    internal var iceCreamText: String
    internal var muffinText: String
    internal var pizzaText: String
    internal var sushiText: String
    internal var maybeLaterText: String
    internal var noThanksText: String
    internal var messageText: String

    internal var backgroundRect: RectF
    var backgroundPaint: Paint

    internal var backgroundTopHalfPaint: Paint
    /**
     * Despite the name, onSizeChanged sets this to span from the panel top down to viewHeight / 3,
     * which is the message area above the buttons.
     */
    internal var backgroundTopHalfRectF: RectF
    /**
     * Scratch rect: it first receives the rounded message area, and getTextBounds then overwrites
     * it with the message's text bounds, so only its height is meaningful afterwards.
     */
    internal var backgroundTopHalfRect: Rect
    internal var buttonsTextPaint: Paint
    internal var pricedButtonsTextPaint: Paint
    internal var priceTextPaint: Paint
    internal var messageTextPaint: TextPaint
    /**
     * Null until onSizeChanged builds it; rebuilt on each size change so the wrap width follows
     * buttonWidth.
     */
    internal var messageStaticLayout: StaticLayout? = null
    internal var messageTextxPosition = 0f
    internal var messageTextyPosition = 0f
    /**
     * These hold the panel's right and bottom edges rather than its extent, e.g. w = 1080 gives
     * 1080 - 90 = 990 while the panel's left edge is 90.
     */
    internal var viewHeight = 0
    internal var viewWidth = 0
    /**
     * Used only as the message's wrap width; drawn buttons get their width from the viewWidth / 12
     * insets instead.
     */
    internal var buttonWidth = 0
    internal var buttonHeight = 0

    internal var noThanksButtonPaint: Paint
    internal var noThanksButtonRectF: RectF
    /**
     * Scratch rect like backgroundTopHalfRect: after getTextBounds, only its height is used, to
     * centre the label vertically.
     */
    internal var noThanksRect: Rect
    internal var noThanksTextxPosition = 0f
    internal var noThanksTextyPosition = 0f

    internal var maybeLaterButtonPaint: Paint
    internal var maybeLaterButtonRectF: RectF
    internal var maybeLaterRect: Rect
    internal var maybeLaterTextxPosition = 0f
    internal var maybeLaterTextyPosition = 0f

    internal var sushiButtonPaint: Paint
    internal var sushiButtonRectF: RectF
    internal var sushiRect: Rect
    internal var sushiTextxPosition = 0f
    internal var sushiTextyPosition = 0f
    /**
     * Price anchor: priceTextPaint is right-aligned, so this x is where the price text ends.
     */
    internal var sushiPriceTextxPosition = 0f
    internal var sushiPriceTextyPosition = 0f

    internal var pizzaButtonPaint: Paint
    internal var pizzaButtonRectF: RectF
    internal var pizzaRect: Rect
    internal var pizzaTextxPosition = 0f
    internal var pizzaTextyPosition = 0f
    internal var pizzaPriceTextxPosition = 0f
    internal var pizzaPriceTextyPosition = 0f

    internal var muffinButtonPaint: Paint
    internal var muffinButtonRectF: RectF
    internal var muffinRect: Rect
    internal var muffinTextxPosition = 0f
    internal var muffinTextyPosition = 0f
    internal var muffinPriceTextxPosition = 0f
    internal var muffinPriceTextyPosition = 0f

    internal var iceCreamButtonPaint: Paint
    internal var iceCreamButtonRectF: RectF
    internal var iceCreamRect: Rect
    internal var iceCreamTextxPosition = 0f
    internal var iceCreamTextyPosition = 0f
    internal var iceCreamPriceTextxPosition = 0f
    internal var iceCreamPriceTextyPosition = 0f

    internal var coffeeButtonPaint: Paint
    internal var coffeeButtonRectF: RectF
    internal var coffeeRect: Rect
    internal var coffeeTextxPosition = 0f
    internal var coffeeTextyPosition = 0f
    internal var coffeePriceTextxPosition = 0f
    internal var coffeePriceTextyPosition = 0f

    companion object {
        internal val decelerateInterpolator = DecelerateInterpolator()
    }

    init {

        coffeeText = context.getString(R.string.coffeeText)
        iceCreamText = context.getString(R.string.iceCreamText)
        muffinText = context.getString(R.string.muffinText)
        pizzaText = context.getString(R.string.pizzaText)
        sushiText = context.getString(R.string.sushiText)
        maybeLaterText = context.getString(R.string.maybeLater)
        noThanksText = context.getString(R.string.noThanksText)
        messageText = context.getString(R.string.payViewMessageText)

        backgroundRect = RectF()
        backgroundTopHalfRectF = RectF()
        backgroundTopHalfRect = Rect()
        noThanksRect = Rect()
        maybeLaterRect = Rect()
        noThanksButtonRectF = RectF()
        maybeLaterButtonRectF = RectF()
        sushiRect = Rect()
        sushiButtonRectF = RectF()
        pizzaRect = Rect()
        pizzaButtonRectF = RectF()
        muffinRect = Rect()
        muffinButtonRectF = RectF()
        iceCreamRect = Rect()
        iceCreamButtonRectF = RectF()
        coffeeRect = Rect()
        coffeeButtonRectF = RectF()

        // Every button is a solid fill; only the colour differs, and that colour is the one thing
        // telling the buttons apart besides their labels.
        noThanksButtonPaint = Paint()
        noThanksButtonPaint.style = Paint.Style.FILL
        noThanksButtonPaint.setARGB(255, 140, 182, 197)
        maybeLaterButtonPaint = Paint()
        maybeLaterButtonPaint.style = Paint.Style.FILL
        maybeLaterButtonPaint.setARGB(255, 99, 117, 132)
        sushiButtonPaint = Paint()
        sushiButtonPaint.style = Paint.Style.FILL
        sushiButtonPaint.setARGB(255, 0, 129, 214)
        pizzaButtonPaint = Paint()
        pizzaButtonPaint.style = Paint.Style.FILL
        pizzaButtonPaint.setARGB(255, 25, 154, 230)
        muffinButtonPaint = Paint()
        muffinButtonPaint.style = Paint.Style.FILL
        muffinButtonPaint.setARGB(255, 25, 178, 230)
        iceCreamButtonPaint = Paint()
        iceCreamButtonPaint.style = Paint.Style.FILL
        iceCreamButtonPaint.setARGB(255, 206, 0, 214)
        coffeeButtonPaint = Paint()
        coffeeButtonPaint.style = Paint.Style.FILL
        coffeeButtonPaint.setARGB(255, 0, 190, 214)
        // Alpha 200 of 255 keeps the panel translucent over whatever lies beneath the view.
        backgroundPaint = Paint()
        backgroundPaint.color = Color.WHITE
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.alpha = 200
        backgroundTopHalfPaint = Paint()
        backgroundTopHalfPaint.color = Color.WHITE
        backgroundTopHalfPaint.style = Paint.Style.FILL
        backgroundTopHalfPaint.alpha = 255

        // The three button text paints share colour, font and 20dp size and differ only in
        // alignment: centred for the dismiss labels drawn at w / 2, left for item names and right
        // for prices.
        buttonsTextPaint = Paint()
        buttonsTextPaint.color = Color.WHITE
        buttonsTextPaint.textAlign = Paint.Align.CENTER
        buttonsTextPaint.typeface = FontLoader.load(context, FontLoader.fontPath)
        buttonsTextPaint.textSize = dpToPx(20f)

        pricedButtonsTextPaint = Paint()
        pricedButtonsTextPaint.color = Color.WHITE
        pricedButtonsTextPaint.textAlign = Paint.Align.LEFT
        pricedButtonsTextPaint.typeface = FontLoader.load(context, FontLoader.fontPath)
        pricedButtonsTextPaint.textSize = dpToPx(20f)

        priceTextPaint = Paint()
        priceTextPaint.color = Color.WHITE
        priceTextPaint.textAlign = Paint.Align.RIGHT
        priceTextPaint.typeface = FontLoader.load(context, FontLoader.fontPath)
        priceTextPaint.textSize = dpToPx(20f)

        // Used only by messageStaticLayout, which handles wrapping and centring, so no alignment
        // is set on the paint.
        messageTextPaint = TextPaint()
        messageTextPaint.setARGB(255, 213, 165, 36)
        messageTextPaint.typeface = FontLoader.load(context, FontLoader.fontPath)
        messageTextPaint.textSize = dpToPx(18f)

    }

    /**
     * Converts using the system display metrics rather than this view's context and rounds to
     * whole pixels, e.g. densityDpi 480 gives factor 3 so 20dp is 60px, and densityDpi 420 gives
     * 20 × 2.625 = 52.5, which Math.round turns into 53.
     */
    fun dpToPx(dp: Float): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        val px = dp * (displayMetrics.densityDpi / 160f)
        return Math.round(px).toFloat()

    }

    /**
     * Paint order matters: the panel first, then the message, then each button's fill before its
     * text, so labels stay on top of their buttons.
     */
    public override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.drawRoundRect(backgroundRect, 25f, 25f, backgroundPaint)
        // The message area is drawn over the panel with the same translucent paint, so that region
        // shows two translucent layers and looks more opaque than the rest of the panel.
        canvas.drawRoundRect(backgroundTopHalfRectF, 25f, 25f, backgroundPaint)

        canvas.save()
        // StaticLayout draws from its own origin, so the canvas is moved to the button column's
        // left edge and shifted up by half the layout's height to centre it in the message area;
        // restore undoes the shift before the buttons are drawn in view coordinates.
        canvas.translate(noThanksButtonRectF.left, backgroundTopHalfRectF.centerY() - messageStaticLayout!!.height / 2)
        messageStaticLayout!!.draw(canvas)
        canvas.restore()
        // A corner radius of half the height makes each button a pill with fully round ends.
        canvas.drawRoundRect(noThanksButtonRectF,
                noThanksButtonRectF.height() / 2,
                noThanksButtonRectF.height() / 2, noThanksButtonPaint)
        canvas.drawText(noThanksText, noThanksTextxPosition, noThanksTextyPosition, buttonsTextPaint)
        canvas.drawRoundRect(maybeLaterButtonRectF, maybeLaterButtonRectF.height() / 2, maybeLaterButtonRectF.height() / 2, maybeLaterButtonPaint)
        canvas.drawText(maybeLaterText, maybeLaterTextxPosition, maybeLaterTextyPosition, buttonsTextPaint)
        canvas.drawRoundRect(sushiButtonRectF, sushiButtonRectF.height() / 2, sushiButtonRectF.height() / 2, sushiButtonPaint)
        canvas.drawText(sushiText, sushiTextxPosition, sushiTextyPosition, pricedButtonsTextPaint)
        // The price is looked up on every frame, and a null price skips only the price text while
        // the button and its name are still drawn.
        AppServices.getInstance(getContext()).getSushiPrice()?.let {
            canvas.drawText(it, sushiPriceTextxPosition, sushiPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(pizzaButtonRectF, pizzaButtonRectF.height() / 2, pizzaButtonRectF.height() / 2, pizzaButtonPaint)
        canvas.drawText(pizzaText, pizzaTextxPosition, pizzaTextyPosition, pricedButtonsTextPaint)
        AppServices.getInstance(getContext()).getPizzaPrice()?.let {
            canvas.drawText(it, pizzaPriceTextxPosition, pizzaPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(muffinButtonRectF, muffinButtonRectF.height() / 2, muffinButtonRectF.height() / 2, muffinButtonPaint)
        canvas.drawText(muffinText, muffinTextxPosition, muffinTextyPosition, pricedButtonsTextPaint)
        AppServices.getInstance(getContext()).getMuffinPrice()?.let {
            canvas.drawText(it, muffinPriceTextxPosition, muffinPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(iceCreamButtonRectF, iceCreamButtonRectF.height() / 2, iceCreamButtonRectF.height() / 2, iceCreamButtonPaint)
        canvas.drawText(iceCreamText, iceCreamTextxPosition, iceCreamTextyPosition, pricedButtonsTextPaint)
        AppServices.getInstance(getContext()).getIceCreamPrice()?.let {
            canvas.drawText(it, iceCreamPriceTextxPosition, iceCreamPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(coffeeButtonRectF, coffeeButtonRectF.height() / 2, coffeeButtonRectF.height() / 2, coffeeButtonPaint)
        canvas.drawText(coffeeText, coffeeTextxPosition, coffeeTextyPosition, pricedButtonsTextPaint)
        AppServices.getInstance(getContext()).getCoffeePrice()?.let {
            canvas.drawText(it, coffeePriceTextxPosition, coffeePriceTextyPosition, priceTextPaint)
        }
    }

    /**
     * Maps the integer alpha range 0–255 onto View alpha 0–1, e.g. 128 becomes about 0.502.
     */
    override fun onSetAlpha(alpha: Int): Boolean {
        setAlpha(alpha / 255f)
        return super.onSetAlpha(alpha)
    }

    /**
     * Worked example for w = 1080, h = 1920: viewWidth 990, viewHeight 1728, buttonHeight 108,
     * panel from (90, 192) to (990, 1728); buttons span x 172–908.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        viewWidth = w - w / 12
        viewHeight = h - h / 10

        buttonWidth = viewWidth - viewWidth / 4
        buttonHeight = viewHeight / 16

        // With the example sizes this runs from y 192 to 576, and the topmost button starts at
        // 629, so the message area and the buttons do not overlap there.
        backgroundTopHalfRectF.set((w / 12).toFloat(), (h / 10).toFloat(), viewWidth.toFloat(), viewHeight.toFloat() / 3)
        backgroundTopHalfRectF.round(backgroundTopHalfRect)
        // Measures the message with the 20dp button paint, not the 18dp message paint; the
        // resulting baseline and centre x are kept in fields that draw does not read, since draw
        // positions the StaticLayout instead.
        buttonsTextPaint.getTextBounds(messageText, 0, messageText.length, backgroundTopHalfRect)
        messageTextyPosition = backgroundTopHalfRectF.centerY() + backgroundTopHalfRect.height() / 2 - 12
        messageTextxPosition = (w / 2).toFloat()

        backgroundRect.set((w / 12).toFloat(), (h / 10).toFloat(), viewWidth.toFloat(), viewHeight.toFloat())
        // The bottom button: its top sits viewHeight / 11 above the panel's bottom (1728 - 157 =
        // 1571 in the example, bottom 1679), and it is inset viewWidth / 12 from each side of the
        // panel.
        noThanksButtonRectF.set(backgroundRect.left + viewWidth / 12, backgroundRect.bottom - viewHeight / 11, backgroundRect.right - viewWidth / 12, backgroundRect.bottom - viewHeight / 11 + buttonHeight)
        noThanksButtonRectF.round(noThanksRect)
        buttonsTextPaint.getTextBounds(noThanksText, 0, noThanksText.length, noThanksRect)
        // Baseline equals the centre plus half the text height, less a fixed 10px nudge, e.g.
        // centre 1625 and text height 42 give 1625 + 21 - 10 = 1636.
        noThanksTextyPosition = noThanksButtonRectF.centerY() + noThanksRect.height() / 2 - 10f
        noThanksTextxPosition = (w / 2).toFloat()

        // Each further button goes one pitch of viewHeight / 11 above the previous one's top,
        // giving bottom to top: no thanks, maybe later, sushi, pizza, muffin, ice cream, coffee.
        // Since buttonHeight is viewHeight / 16, a gap remains between buttons (157 - 108 = 49px
        // in the example).
        maybeLaterButtonRectF.set(backgroundRect.left + viewWidth / 12, noThanksButtonRectF.top - viewHeight / 11, backgroundRect.right - viewWidth / 12, noThanksButtonRectF.top - viewHeight / 11 + buttonHeight)
        maybeLaterButtonRectF.round(maybeLaterRect)
        buttonsTextPaint.getTextBounds(maybeLaterText, 0, maybeLaterText.length, maybeLaterRect)
        maybeLaterTextyPosition = maybeLaterButtonRectF.centerY() + maybeLaterRect.height() / 2 - 10f
        maybeLaterTextxPosition = (w / 2).toFloat()

        sushiButtonRectF.set(backgroundRect.left + viewWidth / 12, maybeLaterButtonRectF.top - viewHeight / 11, backgroundRect.right - viewWidth / 12, maybeLaterButtonRectF.top - viewHeight / 11 + buttonHeight)
        sushiButtonRectF.round(sushiRect)
        // Measured with buttonsTextPaint but drawn with pricedButtonsTextPaint; both share font
        // and size and alignment does not change the bounds' height, so the vertical centring
        // still matches.
        buttonsTextPaint.getTextBounds(sushiText, 0, sushiText.length, sushiRect)
        sushiTextyPosition = sushiButtonRectF.centerY() + sushiRect.height() / 2 - 10f
        // The name and price insets are fixed at 50 raw pixels, not dp, so they look narrower on
        // denser screens.
        sushiTextxPosition = sushiButtonRectF.left + 50f
        sushiPriceTextxPosition = sushiButtonRectF.right - 50f
        // The price shares the name's baseline, so both sit on one line inside the button.
        sushiPriceTextyPosition = sushiTextyPosition

        pizzaButtonRectF.set(backgroundRect.left + viewWidth / 12, sushiButtonRectF.top - viewHeight / 11, backgroundRect.right - viewWidth / 12, sushiButtonRectF.top - viewHeight / 11 + buttonHeight)
        pizzaButtonRectF.round(pizzaRect)
        buttonsTextPaint.getTextBounds(pizzaText, 0, pizzaText.length, pizzaRect)
        pizzaTextyPosition = pizzaButtonRectF.centerY() + pizzaRect.height() / 2 - 10f
        pizzaTextxPosition = pizzaButtonRectF.left + 50f
        pizzaPriceTextxPosition = pizzaButtonRectF.right - 50f
        pizzaPriceTextyPosition = pizzaTextyPosition

        muffinButtonRectF.set(backgroundRect.left + viewWidth / 12, pizzaButtonRectF.top - viewHeight / 11, backgroundRect.right - viewWidth / 12, pizzaButtonRectF.top - viewHeight / 11 + buttonHeight)
        muffinButtonRectF.round(muffinRect)
        buttonsTextPaint.getTextBounds(muffinText, 0, muffinText.length, muffinRect)
        muffinTextyPosition = muffinButtonRectF.centerY() + muffinRect.height() / 2 - 10f
        muffinTextxPosition = muffinButtonRectF.left + 50f
        muffinPriceTextxPosition = muffinButtonRectF.right - 50f
        muffinPriceTextyPosition = muffinTextyPosition

        iceCreamButtonRectF.set(backgroundRect.left + viewWidth / 12, muffinButtonRectF.top - viewHeight / 11, backgroundRect.right - viewWidth / 12, muffinButtonRectF.top - viewHeight / 11 + buttonHeight)
        iceCreamButtonRectF.round(iceCreamRect)
        buttonsTextPaint.getTextBounds(iceCreamText, 0, iceCreamText.length, iceCreamRect)
        iceCreamTextyPosition = iceCreamButtonRectF.centerY() + iceCreamRect.height() / 2 - 10f
        iceCreamTextxPosition = iceCreamButtonRectF.left + 50f
        iceCreamPriceTextxPosition = iceCreamButtonRectF.right - 50f
        iceCreamPriceTextyPosition = iceCreamTextyPosition

        coffeeButtonRectF.set(backgroundRect.left + viewWidth / 12, iceCreamButtonRectF.top - viewHeight / 11, backgroundRect.right - viewWidth / 12, iceCreamButtonRectF.top - viewHeight / 11 + buttonHeight)
        coffeeButtonRectF.round(coffeeRect)
        buttonsTextPaint.getTextBounds(coffeeText, 0, coffeeText.length, coffeeRect)
        coffeeTextyPosition = coffeeButtonRectF.centerY() + coffeeRect.height() / 2 - 10f
        coffeeTextxPosition = coffeeButtonRectF.left + 50f
        coffeePriceTextxPosition = coffeeButtonRectF.right - 50f
        coffeePriceTextyPosition = coffeeTextyPosition


        // Wraps the message to buttonWidth with centred lines, normal line spacing and no extra
        // font padding; the layout's height decides the vertical offset used in draw.
        messageStaticLayout = StaticLayout(messageText, messageTextPaint, buttonWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)

    }

    /**
     * A press inside a button acts at once, without waiting for release. The checks are exclusive,
     * and the button rects are stacked without overlapping, so at most one branch runs.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Non-down actions return true so the rest of a gesture this view already took keeps
        // arriving. A down outside every button falls through to false at the end, and the rest of
        // that gesture is then not delivered to this view.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return true

        // Each purchase branch runs the same steps: hide the overlay, log the event, reset the
        // counter, then start a purchase with the item's id. The cast requires the view's context
        // to be a GameActivity, and any other context throws ClassCastException.
        if (coffeeButtonRectF.contains(event.x, event.y)) {
            parent.hidePayView()
            parent.game.analytics.logEvent("coffeeButtonClicked", "coffeeButtonClicked", 0)
            AppServices.getInstance(getContext()).setPayViewCounter(0)
            ((getContext() as GameActivity).purchase("coffee"))
            return true
        } else if (iceCreamButtonRectF.contains(event.x, event.y)) {
            parent.hidePayView()
            parent.game.analytics.logEvent("iceCreamButtonClicked", "iceCreamButtonClicked", 0)
            AppServices.getInstance(getContext()).setPayViewCounter(0)
            ((getContext() as GameActivity).purchase("ice_cream"))
            return true
        } else if (muffinButtonRectF.contains(event.x, event.y)) {
            parent.hidePayView()
            parent.game.analytics.logEvent("muffinButtonClicked", "muffinButtonClicked", 0)
            AppServices.getInstance(getContext()).setPayViewCounter(0)
            ((getContext() as GameActivity).purchase("muffin"))
            return true
        } else if (pizzaButtonRectF.contains(event.x, event.y)) {
            parent.hidePayView()
            parent.game.analytics.logEvent("pizzaButtonClicked", "pizzaButtonClicked", 0)
            AppServices.getInstance(getContext()).setPayViewCounter(0)
            ((getContext() as GameActivity).purchase("pizza"))
            return true
        } else if (sushiButtonRectF.contains(event.x, event.y)) {
            parent.hidePayView()
            parent.game.analytics.logEvent("sushiButtonClicked", "sushiButtonClicked", 0)
            AppServices.getInstance(getContext()).setPayViewCounter(0)
            ((getContext() as GameActivity).purchase("sushi"))
            return true
        } else if (maybeLaterButtonRectF.contains(event.x, event.y)) {
            // Maybe later only hides and resets the counter; unlike no thanks it leaves the
            // declined flag as it was.
            parent.hidePayView()
            parent.game.analytics.logEvent("payViewMaybeLaterButtonClicked", "payViewMaybeLaterButtonClicked", 0)
            AppServices.getInstance(getContext()).setPayViewCounter(0)
            return true
        } else if (noThanksButtonRectF.contains(event.x, event.y)) {
            parent.hidePayView()
            parent.game.analytics.logEvent("payViewNoThanksButtonClicked", "payViewNoThanksButtonClicked", 0)
            AppServices.getInstance(getContext()).setPayViewCounter(0)
            // Only this branch records a decline, which AppServices keeps separately from the
            // counter reset above.
            AppServices.getInstance(getContext()).setPayViewDeclined(true)
            return true
        }
        // Reached when a down lands outside every button, including presses on the message area or
        // the panel's margins.
        return false
    }
}
