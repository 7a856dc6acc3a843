/*
 * Draws an overlay that offers five paid donation items plus two dismiss buttons, and turns taps
 * on them into purchases, tracking events and preference changes. The constructor loads the labels
 * and sets up the paints. onSizeChanged derives every rectangle and text baseline from the view
 * size. draw and onTouchEvent both read those cached rectangles, so onSizeChanged must run before
 * the first draw or tap. Prices are read from ApplicationPrefs on every draw, and any button press
 * hides the overlay through the parent GameCoreLayout.
 */
package com.balysv.loop.ui

import android.animation.TimeInterpolator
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
import com.balysv.loop.util.FontCache
import unnamed.ApplicationPrefs

class PayView : View {

    companion object {
        val DECELERATE_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator()
    }

    internal var context: Context
    internal var parent: GameCoreLayout
    /**
     * Despite the name, this holds the right edge (w - w/12) of the background panel, not its
     * width. viewHeight is likewise the bottom edge (h - h/10).
     */
    internal var viewWidth: Int = 0
    internal var viewHeight: Int = 0
    /**
     * Derived from viewWidth in onSizeChanged; it is used as the wrap width of
     * messageStaticLayout, not as the drawn width of the buttons.
     */
    internal var buttonWidth: Int = 0
    /**
     * viewHeight / 16. It is kept smaller than the step of viewHeight / 11 between button tops, so
     * the stacked buttons leave a gap and never overlap.
     */
    internal var buttonHeight: Int = 0
    internal var url: String

    /**
     * Shared by both background rounded rects in draw. The top-half panel is painted with this
     * translucent paint rather than backgroundTopHalfPaint.
     */
    var backgroundPaint: Paint
    internal var backgroundRect: RectF
    internal var backgroundTopHalfPaint: Paint
    internal var backgroundTopHalfRectF: RectF
    internal var backgroundTopHalfRect: Rect

    internal var noThanksButtonPaint: Paint
    internal var noThanksButtonRectF: RectF
    internal var noThanksRect: Rect
    /**
     * Text baselines are computed in onSizeChanged and used unchanged by draw. No-thanks and
     * maybe-later labels are centred at w/2 because buttonsTextPaint aligns CENTER.
     */
    internal var noThanksTextxPosition: Float = 0.toFloat()
    internal var noThanksTextyPosition: Float = 0.toFloat()

    internal var maybeLaterButtonPaint: Paint
    internal var maybeLaterButtonRectF: RectF
    internal var maybeLaterRect: Rect
    internal var maybeLaterTextxPosition: Float = 0.toFloat()
    internal var maybeLaterTextyPosition: Float = 0.toFloat()

    internal var sushiButtonPaint: Paint
    internal var sushiButtonRectF: RectF
    internal var sushiRect: Rect
    /**
     * The label starts 50 px inside the button's left edge (pricedButtonsTextPaint aligns LEFT).
     * The price on the same baseline ends 50 px inside the right edge (priceTextPaint aligns
     * RIGHT).
     */
    internal var sushiTextxPosition: Float = 0.toFloat()
    internal var sushiTextyPosition: Float = 0.toFloat()
    internal var sushiPriceTextxPosition: Float = 0.toFloat()
    internal var sushiPriceTextyPosition: Float = 0.toFloat()

    internal var pizzaButtonPaint: Paint
    internal var pizzaButtonRectF: RectF
    internal var pizzaRect: Rect
    internal var pizzaTextxPosition: Float = 0.toFloat()
    internal var pizzaTextyPosition: Float = 0.toFloat()
    internal var pizzaPriceTextxPosition: Float = 0.toFloat()
    internal var pizzaPriceTextyPosition: Float = 0.toFloat()

    internal var muffinButtonPaint: Paint
    internal var muffinButtonRectF: RectF
    internal var muffinRect: Rect
    internal var muffinTextxPosition: Float = 0.toFloat()
    internal var muffinTextyPosition: Float = 0.toFloat()
    internal var muffinPriceTextxPosition: Float = 0.toFloat()
    internal var muffinPriceTextyPosition: Float = 0.toFloat()

    internal var iceCreamButtonPaint: Paint
    internal var iceCreamButtonRectF: RectF
    internal var iceCreamRect: Rect
    internal var iceCreamTextxPosition: Float = 0.toFloat()
    internal var iceCreamTextyPosition: Float = 0.toFloat()
    internal var iceCreamPriceTextxPosition: Float = 0.toFloat()
    internal var iceCreamPriceTextyPosition: Float = 0.toFloat()

    internal var coffeeButtonPaint: Paint
    internal var coffeeButtonRectF: RectF
    internal var coffeeRect: Rect
    internal var coffeeTextxPosition: Float = 0.toFloat()
    internal var coffeeTextyPosition: Float = 0.toFloat()
    internal var coffeePriceTextxPosition: Float = 0.toFloat()
    internal var coffeePriceTextyPosition: Float = 0.toFloat()

    internal var buttonsTextPaint: Paint
    /**
     * Separate paints are needed because alignment is per Paint. Centred, left-aligned and
     * right-aligned text each need their own paint with the same font and size.
     */
    internal var pricedButtonsTextPaint: Paint
    internal var priceTextPaint: Paint

    internal var messageTextPaint: TextPaint
    internal var coffeeText: String
    internal var iceCreamText: String
    internal var muffinText: String
    internal var pizzaText: String
    internal var sushiText: String
    internal var maybeLaterText: String
    internal var noThanksText: String
    internal var messageText: String
    internal var messageTextxPosition: Float = 0.toFloat()
    internal var messageTextyPosition: Float = 0.toFloat()
    /**
     * Null until onSizeChanged builds it, because its wrap width depends on the measured view
     * width.
     */
    internal var messageStaticLayout: StaticLayout? = null

    /**
     * Only size-independent setup happens here: label strings, fill colours and text paints.
     * Geometry waits for onSizeChanged, so all rects stay empty until the view is laid out.
     */
    constructor(context: Context, parent: GameCoreLayout) : super(context) {
        this.context = context
        this.parent = parent
        url = ""

        backgroundPaint = Paint()
        backgroundRect = RectF()

        backgroundTopHalfPaint = Paint()
        backgroundTopHalfRectF = RectF()
        backgroundTopHalfRect = Rect()

        noThanksButtonPaint = Paint()
        noThanksButtonRectF = RectF()
        noThanksRect = Rect()

        maybeLaterButtonPaint = Paint()
        maybeLaterButtonRectF = RectF()
        maybeLaterRect = Rect()

        sushiButtonPaint = Paint()
        sushiButtonRectF = RectF()
        sushiRect = Rect()

        pizzaButtonPaint = Paint()
        pizzaButtonRectF = RectF()
        pizzaRect = Rect()

        muffinButtonPaint = Paint()
        muffinButtonRectF = RectF()
        muffinRect = Rect()

        iceCreamButtonPaint = Paint()
        iceCreamButtonRectF = RectF()
        iceCreamRect = Rect()

        coffeeButtonPaint = Paint()
        coffeeButtonRectF = RectF()
        coffeeRect = Rect()

        buttonsTextPaint = Paint()
        pricedButtonsTextPaint = Paint()
        priceTextPaint = Paint()
        messageTextPaint = TextPaint()
        coffeeText = context.getString(R.string.coffeeText)
        iceCreamText = context.getString(R.string.iceCreamText)
        muffinText = context.getString(R.string.muffinText)
        pizzaText = context.getString(R.string.pizzaText)
        sushiText = context.getString(R.string.sushiText)
        maybeLaterText = context.getString(R.string.maybeLater)
        noThanksText = context.getString(R.string.noThanksText)
        messageText = context.getString(R.string.payViewMessageText)

        noThanksButtonPaint.style = Paint.Style.FILL
        noThanksButtonPaint.setARGB(255, 140, 182, 197)

        maybeLaterButtonPaint.style = Paint.Style.FILL
        maybeLaterButtonPaint.setARGB(255, 99, 117, 132)

        sushiButtonPaint.style = Paint.Style.FILL
        sushiButtonPaint.setARGB(255, 0, 129, 214)

        pizzaButtonPaint.style = Paint.Style.FILL
        pizzaButtonPaint.setARGB(255, 25, 154, 230)

        muffinButtonPaint.style = Paint.Style.FILL
        muffinButtonPaint.setARGB(255, 25, 178, 230)

        iceCreamButtonPaint.style = Paint.Style.FILL
        iceCreamButtonPaint.setARGB(255, 206, 0, 214)

        coffeeButtonPaint.style = Paint.Style.FILL
        coffeeButtonPaint.setARGB(255, 0, 190, 214)

        // The panel paint is white at alpha 200 of 255, so the game behind shows through slightly.
        backgroundPaint.color = Color.WHITE
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.alpha = 200

        backgroundTopHalfPaint.color = Color.WHITE
        backgroundTopHalfPaint.style = Paint.Style.FILL
        backgroundTopHalfPaint.alpha = 255

        buttonsTextPaint.color = Color.WHITE
        buttonsTextPaint.textAlign = Paint.Align.CENTER
        buttonsTextPaint.typeface = FontCache.loadFont(this.context, FontCache.REGULAR)
        // Text sizes go through convertDpToPixel, so they scale with screen density. The fixed 50
        // px and 10 px offsets in onSizeChanged are raw pixels and do not scale.
        buttonsTextPaint.textSize = convertDpToPixel(20f)

        pricedButtonsTextPaint.color = Color.WHITE
        pricedButtonsTextPaint.textAlign = Paint.Align.LEFT
        pricedButtonsTextPaint.typeface = FontCache.loadFont(this.context, FontCache.REGULAR)
        pricedButtonsTextPaint.textSize = convertDpToPixel(20f)

        priceTextPaint.color = Color.WHITE
        priceTextPaint.textAlign = Paint.Align.RIGHT
        priceTextPaint.typeface = FontCache.loadFont(this.context, FontCache.REGULAR)
        priceTextPaint.textSize = convertDpToPixel(20f)

        messageTextPaint.setARGB(255, 213, 165, 36)
        messageTextPaint.typeface = FontCache.loadFont(this.context, FontCache.REGULAR)
        messageTextPaint.textSize = convertDpToPixel(18f)
    }

    /**
     * Scales by densityDpi / 160 and rounds to a whole pixel. For example, 20 dp at 480 dpi gives
     * 20 * 3.0 = 60 px. It reads the system display metrics, not this view's context resources.
     */
    fun convertDpToPixel(dp: Float): Float {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        val px = dp * (metrics.densityDpi / 160f)
        return Math.round(px).toFloat()
    }

    /**
     * Worked case for w=1080, h=1920: viewWidth=990 and viewHeight=1728, so the panel spans x
     * 90..990 and y 192..1728. buttonWidth=743 and buttonHeight=108. Buttons span x 172..908
     * (inset 82 on each side), and each top sits 157 px above the one below. No-thanks has its top
     * at 1571, then maybe-later 1414, sushi 1257, pizza 1100, muffin 943, ice cream 786 and coffee
     * 629. The top message panel ends at y 576, above coffee.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        this.viewWidth = w - w / 12
        this.viewHeight = h - h / 10
        buttonWidth = viewWidth - viewWidth / 4
        buttonHeight = viewHeight / 16

        this.backgroundTopHalfRectF.set((w / 12).toFloat(), (h / 10).toFloat(), this.viewWidth.toFloat(), this.viewHeight.toFloat() / 3)
        // The rounded rect is immediately overwritten by getTextBounds on the next line. From then
        // on backgroundTopHalfRect holds the message's text bounds, whose height feeds the
        // baseline below.
        this.backgroundTopHalfRectF.round(this.backgroundTopHalfRect)
        this.buttonsTextPaint.getTextBounds(this.messageText, 0, this.messageText.length, this.backgroundTopHalfRect)
        // Adding half the text height to the centre moves the baseline down so the glyphs sit
        // roughly centred. The extra 12 px is a fixed nudge.
        this.messageTextyPosition = this.backgroundTopHalfRectF.centerY() + this.backgroundTopHalfRect.height() / 2 - 12
        this.messageTextxPosition = (w / 2).toFloat()

        this.backgroundRect.set((w / 12).toFloat(), (h / 10).toFloat(), this.viewWidth.toFloat(), this.viewHeight.toFloat())

        // Buttons are stacked upwards, starting from the bottom of the background
        this.noThanksButtonRectF.set(this.backgroundRect.left + this.viewWidth / 12, this.backgroundRect.bottom - this.viewHeight / 11, this.backgroundRect.right - this.viewWidth / 12, this.backgroundRect.bottom - this.viewHeight / 11 + this.buttonHeight)
        this.noThanksButtonRectF.round(this.noThanksRect)
        this.buttonsTextPaint.getTextBounds(this.noThanksText, 0, this.noThanksText.length, this.noThanksRect)
        // Same centring rule as the message: the text-bounds height written into noThanksRect on
        // the previous line, halved, minus a fixed 10 px. The same pattern repeats for every
        // button below.
        this.noThanksTextyPosition = this.noThanksButtonRectF.centerY() + this.noThanksRect.height() / 2 - 10
        this.noThanksTextxPosition = (w / 2).toFloat()

        // Each button is placed relative to the top of the one beneath it. Changing the order of
        // these blocks would read a rect that has not been set yet for this size.
        this.maybeLaterButtonRectF.set(this.backgroundRect.left + this.viewWidth / 12, this.noThanksButtonRectF.top - this.viewHeight / 11, this.backgroundRect.right - this.viewWidth / 12, this.noThanksButtonRectF.top - this.viewHeight / 11 + this.buttonHeight)
        this.maybeLaterButtonRectF.round(this.maybeLaterRect)
        this.buttonsTextPaint.getTextBounds(this.maybeLaterText, 0, this.maybeLaterText.length, this.maybeLaterRect)
        this.maybeLaterTextyPosition = this.maybeLaterButtonRectF.centerY() + this.maybeLaterRect.height() / 2 - 10
        this.maybeLaterTextxPosition = (w / 2).toFloat()

        this.sushiButtonRectF.set(this.backgroundRect.left + this.viewWidth / 12, this.maybeLaterButtonRectF.top - this.viewHeight / 11, this.backgroundRect.right - this.viewWidth / 12, this.maybeLaterButtonRectF.top - this.viewHeight / 11 + this.buttonHeight)
        this.sushiButtonRectF.round(this.sushiRect)
        this.buttonsTextPaint.getTextBounds(this.sushiText, 0, this.sushiText.length, this.sushiRect)
        this.sushiTextyPosition = this.sushiButtonRectF.centerY() + this.sushiRect.height() / 2 - 10
        this.sushiTextxPosition = this.sushiButtonRectF.left + 50
        sushiPriceTextyPosition = sushiTextyPosition
        sushiPriceTextxPosition = sushiButtonRectF.right - 50

        this.pizzaButtonRectF.set(this.backgroundRect.left + this.viewWidth / 12, this.sushiButtonRectF.top - this.viewHeight / 11, this.backgroundRect.right - this.viewWidth / 12, this.sushiButtonRectF.top - this.viewHeight / 11 + this.buttonHeight)
        this.pizzaButtonRectF.round(this.pizzaRect)
        this.buttonsTextPaint.getTextBounds(this.pizzaText, 0, this.pizzaText.length, this.pizzaRect)
        this.pizzaTextyPosition = this.pizzaButtonRectF.centerY() + this.pizzaRect.height() / 2 - 10
        this.pizzaTextxPosition = this.pizzaButtonRectF.left + 50
        pizzaPriceTextyPosition = pizzaTextyPosition
        pizzaPriceTextxPosition = pizzaButtonRectF.right - 50

        this.muffinButtonRectF.set(this.backgroundRect.left + this.viewWidth / 12, this.pizzaButtonRectF.top - this.viewHeight / 11, this.backgroundRect.right - this.viewWidth / 12, this.pizzaButtonRectF.top - this.viewHeight / 11 + this.buttonHeight)
        this.muffinButtonRectF.round(this.muffinRect)
        this.buttonsTextPaint.getTextBounds(this.muffinText, 0, this.muffinText.length, this.muffinRect)
        this.muffinTextyPosition = this.muffinButtonRectF.centerY() + this.muffinRect.height() / 2 - 10
        this.muffinTextxPosition = this.muffinButtonRectF.left + 50
        muffinPriceTextyPosition = muffinTextyPosition
        muffinPriceTextxPosition = muffinButtonRectF.right - 50

        this.iceCreamButtonRectF.set(this.backgroundRect.left + this.viewWidth / 12, this.muffinButtonRectF.top - this.viewHeight / 11, this.backgroundRect.right - this.viewWidth / 12, this.muffinButtonRectF.top - this.viewHeight / 11 + this.buttonHeight)
        this.iceCreamButtonRectF.round(this.iceCreamRect)
        this.buttonsTextPaint.getTextBounds(this.iceCreamText, 0, this.iceCreamText.length, this.iceCreamRect)
        this.iceCreamTextyPosition = this.iceCreamButtonRectF.centerY() + this.iceCreamRect.height() / 2 - 10
        this.iceCreamTextxPosition = this.iceCreamButtonRectF.left + 50
        iceCreamPriceTextyPosition = iceCreamTextyPosition
        iceCreamPriceTextxPosition = iceCreamButtonRectF.right - 50

        this.coffeeButtonRectF.set(this.backgroundRect.left + this.viewWidth / 12, this.iceCreamButtonRectF.top - this.viewHeight / 11, this.backgroundRect.right - this.viewWidth / 12, this.iceCreamButtonRectF.top - this.viewHeight / 11 + this.buttonHeight)
        this.coffeeButtonRectF.round(this.coffeeRect)
        this.buttonsTextPaint.getTextBounds(this.coffeeText, 0, this.coffeeText.length, this.coffeeRect)
        this.coffeeTextyPosition = this.coffeeButtonRectF.centerY() + this.coffeeRect.height() / 2 - 10
        this.coffeeTextxPosition = this.coffeeButtonRectF.left + 50
        coffeePriceTextyPosition = coffeeTextyPosition
        coffeePriceTextxPosition = coffeeButtonRectF.right - 50

        // The message wraps at buttonWidth and is centred within that width. It is rebuilt on
        // every size change because the width changes.
        messageStaticLayout = StaticLayout(messageText, messageTextPaint, buttonWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false)
    }

    /**
     * Every branch hides the overlay first and resets the levels-before-pay-view count to 0. Only
     * ACTION_DOWN inside a button triggers it; the tap's later events return true without acting,
     * so a tap acts once. A down outside every button returns false, so the rest of that gesture
     * is not delivered here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return true
        // As onSizeChanged lays them out, the button rects are disjoint, so the order of these
        // checks does not change which button wins.
        if (coffeeButtonRectF.contains(event.x, event.y)) {
            parent.hideMoreGamesView()
            parent.lightScene.game.trackPayViewEvent("coffeeButtonClicked", "coffeeButtonClicked", 0L)
            // The reset comes before the purchase request, so the counter is cleared even if the
            // purchase flow fails or is cancelled.
            ApplicationPrefs.getInstance(getContext()).payViewLevelsBeforeCount = 0
            (getContext() as GameActivity).purchaseDonationItem("coffee")
            return true
        } else if (iceCreamButtonRectF.contains(event.x, event.y)) {
            parent.hideMoreGamesView()
            parent.lightScene.game.trackPayViewEvent("iceCreamButtonClicked", "iceCreamButtonClicked", 0L)
            ApplicationPrefs.getInstance(getContext()).payViewLevelsBeforeCount = 0
            (getContext() as GameActivity).purchaseDonationItem("ice_cream")
            return true
        } else if (muffinButtonRectF.contains(event.x, event.y)) {
            parent.hideMoreGamesView()
            parent.lightScene.game.trackPayViewEvent("muffinButtonClicked", "muffinButtonClicked", 0L)
            ApplicationPrefs.getInstance(getContext()).payViewLevelsBeforeCount = 0
            (getContext() as GameActivity).purchaseDonationItem("muffin")
            return true
        } else if (pizzaButtonRectF.contains(event.x, event.y)) {
            parent.hideMoreGamesView()
            parent.lightScene.game.trackPayViewEvent("pizzaButtonClicked", "pizzaButtonClicked", 0L)
            ApplicationPrefs.getInstance(getContext()).payViewLevelsBeforeCount = 0
            (getContext() as GameActivity).purchaseDonationItem("pizza")
            return true
        } else if (sushiButtonRectF.contains(event.x, event.y)) {
            parent.hideMoreGamesView()
            parent.lightScene.game.trackPayViewEvent("sushiButtonClicked", "sushiButtonClicked", 0L)
            ApplicationPrefs.getInstance(getContext()).payViewLevelsBeforeCount = 0
            (getContext() as GameActivity).purchaseDonationItem("sushi")
            return true
        } else if (maybeLaterButtonRectF.contains(event.x, event.y)) {
            parent.hideMoreGamesView()
            parent.lightScene.game.trackPayViewEvent("payViewMaybeLaterButtonClicked", "payViewMaybeLaterButtonClicked", 0L)
            ApplicationPrefs.getInstance(getContext()).payViewLevelsBeforeCount = 0
            // Maybe-later only resets the counter. Unlike no-thanks, it leaves isPayViewHidden
            // unchanged.
            return true
        } else if (noThanksButtonRectF.contains(event.x, event.y)) {
            parent.hideMoreGamesView()
            parent.lightScene.game.trackPayViewEvent("payViewNoThanksButtonClicked", "payViewNoThanksButtonClicked", 0L)
            ApplicationPrefs.getInstance(getContext()).payViewLevelsBeforeCount = 0
            // Only the no-thanks path sets this flag. All other buttons leave it unchanged.
            ApplicationPrefs.getInstance(getContext()).isPayViewHidden = true
            return true
        }
        // Reached for a down outside every button, including the panel and message area.
        return false
    }

    /**
     * Paint order sets layering: the panel first, then the message, then each button fill before
     * its text so labels stay visible.
     */
    public override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.drawRoundRect(backgroundRect, 25f, 25f, backgroundPaint)
        // The top panel lies inside backgroundRect and uses the same translucent paint. Where they
        // overlap, the white is layered twice and looks more opaque.
        canvas.drawRoundRect(backgroundTopHalfRectF, 25f, 25f, backgroundPaint)
        canvas.save()
        // Moves the origin so the StaticLayout, which draws from (0,0), starts at the button inset
        // and is vertically centred in the top panel. The !! throws if draw runs before
        // onSizeChanged has built the layout.
        canvas.translate(noThanksButtonRectF.left, backgroundTopHalfRectF.centerY() - messageStaticLayout!!.height / 2)
        messageStaticLayout!!.draw(canvas)
        // restore undoes the translate, so the buttons below are drawn in view coordinates.
        canvas.restore()

        // A corner radius of half the height turns each button into a pill shape.
        canvas.drawRoundRect(noThanksButtonRectF, noThanksButtonRectF.height() / 2,
                noThanksButtonRectF.height() / 2, noThanksButtonPaint)
        canvas.drawText(noThanksText, noThanksTextxPosition, noThanksTextyPosition, buttonsTextPaint)
        canvas.drawRoundRect(maybeLaterButtonRectF, maybeLaterButtonRectF.height() / 2,
                maybeLaterButtonRectF.height() / 2, maybeLaterButtonPaint)
        canvas.drawText(maybeLaterText, maybeLaterTextxPosition, maybeLaterTextyPosition, buttonsTextPaint)
        canvas.drawRoundRect(sushiButtonRectF, sushiButtonRectF.height() / 2,
                sushiButtonRectF.height() / 2, sushiButtonPaint)
        canvas.drawText(sushiText, sushiTextxPosition, sushiTextyPosition, pricedButtonsTextPaint)
        // A price is shown only when ApplicationPrefs returns one. With null, only the label is
        // drawn and the button still responds to taps.
        val sushiPrice = ApplicationPrefs.getInstance(getContext()).getSushiPrice()
        if (sushiPrice != null) {
            canvas.drawText(sushiPrice, sushiPriceTextxPosition, sushiPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(pizzaButtonRectF, pizzaButtonRectF.height() / 2,
                pizzaButtonRectF.height() / 2, pizzaButtonPaint)
        canvas.drawText(pizzaText, pizzaTextxPosition, pizzaTextyPosition, pricedButtonsTextPaint)
        val pizzaPrice = ApplicationPrefs.getInstance(getContext()).getPizzaPrice()
        if (pizzaPrice != null) {
            canvas.drawText(pizzaPrice, pizzaPriceTextxPosition, pizzaPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(muffinButtonRectF, muffinButtonRectF.height() / 2,
                muffinButtonRectF.height() / 2, muffinButtonPaint)
        canvas.drawText(muffinText, muffinTextxPosition, muffinTextyPosition, pricedButtonsTextPaint)
        val muffinPrice = ApplicationPrefs.getInstance(getContext()).getMuffinPrice()
        if (muffinPrice != null) {
            canvas.drawText(muffinPrice, muffinPriceTextxPosition, muffinPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(iceCreamButtonRectF, iceCreamButtonRectF.height() / 2,
                iceCreamButtonRectF.height() / 2, iceCreamButtonPaint)
        canvas.drawText(iceCreamText, iceCreamTextxPosition, iceCreamTextyPosition, pricedButtonsTextPaint)
        val iceCreamPrice = ApplicationPrefs.getInstance(getContext()).getIceCreamPrice()
        if (iceCreamPrice != null) {
            canvas.drawText(iceCreamPrice, iceCreamPriceTextxPosition, iceCreamPriceTextyPosition, priceTextPaint)
        }
        canvas.drawRoundRect(coffeeButtonRectF, coffeeButtonRectF.height() / 2,
                coffeeButtonRectF.height() / 2, coffeeButtonPaint)
        canvas.drawText(coffeeText, coffeeTextxPosition, coffeeTextyPosition, pricedButtonsTextPaint)
        val coffeePrice = ApplicationPrefs.getInstance(getContext()).getCoffeePrice()
        if (coffeePrice != null) {
            canvas.drawText(coffeePrice, coffeePriceTextxPosition, coffeePriceTextyPosition, priceTextPaint)
        }
    }

    /**
     * Converts the 0..255 alpha to the 0..1 range setAlpha takes; for example, 128 gives about
     * 0.50. It then returns whatever the superclass reports about handling alpha.
     */
    override fun onSetAlpha(alpha: Int): Boolean {
        setAlpha(alpha / 255f)
        return super.onSetAlpha(alpha)
    }
}
