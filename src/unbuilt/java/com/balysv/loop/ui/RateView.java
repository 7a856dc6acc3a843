/*
 * Draws a rating prompt: a translucent white rounded panel with a wrapped message in its upper
 * half and three pill-shaped buttons stacked near its bottom, and sends taps on those buttons back
 * to the owning GameCoreLayout. The constructor creates every Paint, Rect and label string once.
 * onSizeChanged then works out all geometry from the view's size and builds the message
 * StaticLayout. draw only reads those fields, so it must not run before the first size change.
 * onTouchEvent hit-tests the same button rectangles that draw paints, hides the prompt through the
 * parent, logs an analytics event and updates the rating settings in ApplicationPrefs.
 */
package com.balysv.loop.ui;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.balysv.loop.R;

import unnamed.ApplicationPrefs;
import unnamed.DefaultConstructorMarker;
import unnamed.Fonts;
import unnamed.Intrinsics;

public final class RateView extends View {

    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all instances through the static field but not read anywhere in this class's own
     * methods.
     */
    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private Context context;
    private GameCoreLayout parent;
    /**
     * Set in onSizeChanged to the full width minus one twelfth. Geometry uses it as the panel's
     * right edge, so the panel sits inset by width/12 on both sides.
     */
    private int viewWidth;
    /**
     * Set to the full height minus one quarter and used as the panel's bottom edge, so the panel
     * runs from height/4 to 3*height/4.
     */
    private int viewHeight;
    /**
     * Three quarters of viewWidth; only the message StaticLayout uses it, as its wrapping width.
     */
    private int buttonWidth;
    /**
     * One fourteenth of viewHeight; every button is exactly this tall.
     */
    private int buttonHeight;
    private String url;
    private Paint backgroundPaint;
    private RectF backgroundRect;
    private Paint backgroundTopHalfPaint;
    private RectF backgroundTopHalfRectF;
    /**
     * After onSizeChanged this holds the measured bounds of the message text rather than the
     * rounded panel half, because getTextBounds overwrites it.
     */
    private Rect backgroundTopHalfRect;
    private Paint rateItButtonPaint;
    private RectF rateItButtonRectF;
    /**
     * Integer scratch rect: getTextBounds fills it with the label's bounds, and only its height is
     * read back to centre the label vertically.
     */
    private Rect rateItRect;
    private float rateItTextXPosition;
    private float rateItTextYPosition;
    private Paint maybeLaterButtonPaint;
    private RectF maybeLaterButtonRectF;
    private Rect maybeLaterRect;
    private float maybeLaterTextXPosition;
    private float maybeLaterTextYPosition;
    private Paint noThanksButtonPaint;
    private RectF noThanksButtonRectF;
    private Rect noThanksRect;
    private float noThanksTextXPosition;
    private float noThanksTextYPosition;
    private Paint buttonsTextPaint;
    private TextPaint messageTextPaint;
    private float messageTextXPosition;
    private float messageTextYPosition;
    private String noThanksText;
    private String maybeLaterText;
    private String rateItText;
    private String messageText;
    private StaticLayout messageStaticLayout;

    /**
     * The accessors below only read or write fields. Changing a size or rectangle through them
     * does not lay the view out again; the next onSizeChanged recomputes and overwrites everything
     * it derives.
     */
    public final Context getContext$app_release() {
        return context;
    }

    public final void setContext$app_release(Context context) {
        this.context = context;
    }

    public final GameCoreLayout getParent$app_release() {
        return parent;
    }

    public final void setParent$app_release(GameCoreLayout gameCoreLayout) {
        this.parent = gameCoreLayout;
    }

    public final int getViewWidth$app_release() {
        return viewWidth;
    }

    public final void setViewWidth$app_release(int i) {
        this.viewWidth = i;
    }

    public final int getViewHeight$app_release() {
        return viewHeight;
    }

    public final void setViewHeight$app_release(int i) {
        this.viewHeight = i;
    }

    public final int getButtonWidth$app_release() {
        return buttonWidth;
    }

    public final void setButtonWidth$app_release(int i) {
        this.buttonWidth = i;
    }

    public final int getButtonHeight$app_release() {
        return buttonHeight;
    }

    public final void setButtonHeight$app_release(int i) {
        this.buttonHeight = i;
    }

    public final String getUrl$app_release() {
        return url;
    }

    public final void setUrl$app_release(String str) {
        this.url = str;
    }

    public final Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public final void setBackgroundPaint(Paint paint) {
        this.backgroundPaint = paint;
    }

    public final RectF getBackgroundRect$app_release() {
        return backgroundRect;
    }

    public final void setBackgroundRect$app_release(RectF rectF) {
        this.backgroundRect = rectF;
    }

    public final Paint getBackgroundTopHalfPaint$app_release() {
        return backgroundTopHalfPaint;
    }

    public final void setBackgroundTopHalfPaint$app_release(Paint paint) {
        this.backgroundTopHalfPaint = paint;
    }

    public final RectF getBackgroundTopHalfRectF$app_release() {
        return backgroundTopHalfRectF;
    }

    public final void setBackgroundTopHalfRectF$app_release(RectF rectF) {
        this.backgroundTopHalfRectF = rectF;
    }

    public final Rect getBackgroundTopHalfRect$app_release() {
        return backgroundTopHalfRect;
    }

    public final void setBackgroundTopHalfRect$app_release(Rect rect) {
        this.backgroundTopHalfRect = rect;
    }

    public final Paint getRateItButtonPaint$app_release() {
        return rateItButtonPaint;
    }

    public final void setRateItButtonPaint$app_release(Paint paint) {
        this.rateItButtonPaint = paint;
    }

    public final RectF getRateItButtonRectF$app_release() {
        return rateItButtonRectF;
    }

    public final void setRateItButtonRectF$app_release(RectF rectF) {
        this.rateItButtonRectF = rectF;
    }

    public final Rect getRateItRect$app_release() {
        return rateItRect;
    }

    public final void setRateItRect$app_release(Rect rect) {
        this.rateItRect = rect;
    }

    public final float getRateItTextxPosition$app_release() {
        return rateItTextXPosition;
    }

    public final void setRateItTextxPosition$app_release(float f) {
        this.rateItTextXPosition = f;
    }

    public final float getRateItTextyPosition$app_release() {
        return rateItTextYPosition;
    }

    public final void setRateItTextyPosition$app_release(float f) {
        this.rateItTextYPosition = f;
    }

    public final Paint getMaybeLaterButtonPaint$app_release() {
        return maybeLaterButtonPaint;
    }

    public final void setMaybeLaterButtonPaint$app_release(Paint paint) {
        this.maybeLaterButtonPaint = paint;
    }

    public final RectF getMaybeLaterButtonRectF$app_release() {
        return maybeLaterButtonRectF;
    }

    public final void setMaybeLaterButtonRectF$app_release(RectF rectF) {
        this.maybeLaterButtonRectF = rectF;
    }

    public final Rect getMaybeLaterRect$app_release() {
        return maybeLaterRect;
    }

    public final void setMaybeLaterRect$app_release(Rect rect) {
        this.maybeLaterRect = rect;
    }

    public final float getMaybeLaterTextxPosition$app_release() {
        return maybeLaterTextXPosition;
    }

    public final void setMaybeLaterTextxPosition$app_release(float f) {
        this.maybeLaterTextXPosition = f;
    }

    public final float getMaybeLaterTextyPosition$app_release() {
        return maybeLaterTextYPosition;
    }

    public final void setMaybeLaterTextyPosition$app_release(float f) {
        this.maybeLaterTextYPosition = f;
    }

    public final Paint getNoThanksButtonPaint$app_release() {
        return noThanksButtonPaint;
    }

    public final void setNoThanksButtonPaint$app_release(Paint paint) {
        this.noThanksButtonPaint = paint;
    }

    public final RectF getNoThanksButtonRectF$app_release() {
        return noThanksButtonRectF;
    }

    public final void setNoThanksButtonRectF$app_release(RectF rectF) {
        this.noThanksButtonRectF = rectF;
    }

    public final Rect getNoThanksRect() {
        return noThanksRect;
    }

    public final void setNoThanksRect(Rect rect) {
        this.noThanksRect = rect;
    }

    public final float getNoThanksTextxPosition$app_release() {
        return noThanksTextXPosition;
    }

    public final void setNoThanksTextxPosition$app_release(float f) {
        this.noThanksTextXPosition = f;
    }

    public final float getNoThanksTextyPosition$app_release() {
        return noThanksTextYPosition;
    }

    public final void setNoThanksTextyPosition$app_release(float f) {
        this.noThanksTextYPosition = f;
    }

    public final Paint getButtonsTextPaint$app_release() {
        return buttonsTextPaint;
    }

    public final void setButtonsTextPaint$app_release(Paint paint) {
        this.buttonsTextPaint = paint;
    }

    public final TextPaint getMessageTextPaint$app_release() {
        return messageTextPaint;
    }

    public final void setMessageTextPaint$app_release(TextPaint textPaint) {
        this.messageTextPaint = textPaint;
    }

    public final String getNoThanksText$app_release() {
        return noThanksText;
    }

    public final void setNoThanksText$app_release(String str) {
        this.noThanksText = str;
    }

    public final String getMaybeLaterText$app_release() {
        return maybeLaterText;
    }

    public final void setMaybeLaterText$app_release(String str) {
        this.maybeLaterText = str;
    }

    public final String getRateItText$app_release() {
        return rateItText;
    }

    public final void setRateItText$app_release(String str) {
        this.rateItText = str;
    }

    public final float getMessageTextxPosition$app_release() {
        return messageTextXPosition;
    }

    public final void setMessageTextxPosition$app_release(float f) {
        this.messageTextXPosition = f;
    }

    public final float getMessageTextyPosition$app_release() {
        return messageTextYPosition;
    }

    public final void setMessageTextyPosition$app_release(float f) {
        this.messageTextYPosition = f;
    }

    public final String getMessageText$app_release() {
        return messageText;
    }

    public final void setMessageText$app_release(String str) {
        this.messageText = str;
    }

    public final StaticLayout getMessageStaticLayout$app_release() {
        return messageStaticLayout;
    }

    public final void setMessageStaticLayout$app_release(StaticLayout staticLayout) {
        this.messageStaticLayout = staticLayout;
    }

    /**
     * Converts dp to pixels using the system display density (densityDpi/160), rounded to a whole
     * pixel. For example, at 480 dpi a 20 dp text size becomes round(3 * 20) = 60 px. It reads the
     * system resources, not this view's context.
     */
    public final float dpToPx(float f) {
        return (float) Math.round((((float) Resources.getSystem().getDisplayMetrics().densityDpi) / 160.0f) * f);
    }

    /**
     * Recomputes all layout from the new width i and height i2; the old size arguments are
     * ignored. Worked example for 1200x2000: viewWidth 1100, viewHeight 1500, buttonWidth 825,
     * buttonHeight 107, and the upper panel half spans x 100..1100 and y 500..1000. The rectangles
     * are updated in place, so the instances made in the constructor must already exist.
     */
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        this.viewWidth = i - (i / 12);
        this.viewHeight = i2 - (i2 / 4);
        this.buttonWidth = this.viewWidth - (this.viewWidth / 4);
        this.buttonHeight = this.viewHeight / 14;
        this.backgroundTopHalfRectF.set((float) (i / 12), (float) (i2 / 4), (float) this.viewWidth, ((float) i2) / 2.0f);
        this.backgroundTopHalfRectF.round(this.backgroundTopHalfRect);
        Paint paint = this.buttonsTextPaint;
        String str = this.messageText;
        // Measured with buttonsTextPaint rather than messageTextPaint; the result only feeds
        // messageTextYPosition.
        paint.getTextBounds(str, 0, str.length(), this.backgroundTopHalfRect);
        // centerY plus half the text height puts the baseline so the glyph box is centred
        // vertically, then 12 px lifts it a little.
        this.messageTextYPosition = (this.backgroundTopHalfRectF.centerY() + ((float) (this.backgroundTopHalfRect.height() / 2))) - 12.0f;
        this.messageTextXPosition = (float) (i / 2);
        // Full panel from (width/12, height/4) to (viewWidth, viewHeight); in the example, (100,
        // 500) to (1100, 1500).
        this.backgroundRect.set((float) (i / 12), (float) (i2 / 4), (float) this.viewWidth, (float) this.viewHeight);
        // The lowest button is inset viewWidth/12 from each panel side and starts viewHeight/10
        // above the panel's bottom. In the example that is (191, 1350) to (1009, 1457), so it is
        // 818 px wide, not buttonWidth.
        this.rateItButtonRectF.set(this.backgroundRect.left + ((float) (this.viewWidth / 12)), this.backgroundRect.bottom - ((float) (this.viewHeight / 10)), this.backgroundRect.right - ((float) (this.viewWidth / 12)), (this.backgroundRect.bottom - ((float) (this.viewHeight / 10))) + ((float) this.buttonHeight));
        this.rateItButtonRectF.round(this.rateItRect);
        Paint paint2 = this.buttonsTextPaint;
        String str2 = this.rateItText;
        paint2.getTextBounds(str2, 0, str2.length(), this.rateItRect);
        // Same baseline centring as the message, minus 10 px. Horizontally the label is centred
        // because buttonsTextPaint aligns CENTER at i/2, which equals the button's centre x (600
        // in the example).
        this.rateItTextYPosition = (this.rateItButtonRectF.centerY() + ((float) (this.rateItRect.height() / 2))) - 10.0f;
        this.rateItTextXPosition = (float) (i / 2);
        // Positioned from rateItButtonRectF.top, so rateIt must be laid out first. Each button
        // sits viewHeight/10 above the one below it; the example gives y 1200..1307, leaving a 43
        // px gap.
        this.maybeLaterButtonRectF.set(this.backgroundRect.left + ((float) (this.viewWidth / 12)), this.rateItButtonRectF.top - ((float) (this.viewHeight / 10)), this.backgroundRect.right - ((float) (this.viewWidth / 12)), (this.rateItButtonRectF.top - ((float) (this.viewHeight / 10))) + ((float) this.buttonHeight));
        this.maybeLaterButtonRectF.round(this.maybeLaterRect);
        Paint paint3 = this.buttonsTextPaint;
        String str3 = this.maybeLaterText;
        paint3.getTextBounds(str3, 0, str3.length(), this.maybeLaterRect);
        this.maybeLaterTextYPosition = (this.maybeLaterButtonRectF.centerY() + ((float) (this.maybeLaterRect.height() / 2))) - 10.0f;
        this.maybeLaterTextXPosition = (float) (i / 2);
        // Depends on maybeLaterButtonRectF.top, which makes noThanks the top button of the three
        // (y 1050..1157 in the example).
        this.noThanksButtonRectF.set(this.backgroundRect.left + ((float) (this.viewWidth / 12)), this.maybeLaterButtonRectF.top - ((float) (this.viewHeight / 10)), this.backgroundRect.right - ((float) (this.viewWidth / 12)), (this.maybeLaterButtonRectF.top - ((float) (this.viewHeight / 10))) + ((float) this.buttonHeight));
        this.noThanksButtonRectF.round(this.noThanksRect);
        Paint paint4 = this.buttonsTextPaint;
        String str4 = this.noThanksText;
        paint4.getTextBounds(str4, 0, str4.length(), this.noThanksRect);
        this.noThanksTextYPosition = (this.noThanksButtonRectF.centerY() + ((float) (this.noThanksRect.height() / 2))) - 10.0f;
        this.noThanksTextXPosition = (float) (i / 2);
        // Wraps the message to buttonWidth with centred lines, normal spacing and no added
        // padding. It is rebuilt on every size change, and draw relies on it being non-null.
        this.messageStaticLayout = new StaticLayout(this.messageText, this.messageTextPaint, this.buttonWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    /**
     * Hit-tests in view coordinates against the same RectF objects draw uses.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // For any event other than ACTION_UP, the event is claimed only when it falls inside a
        // button. Under Android's dispatch rules, returning false for ACTION_DOWN stops the rest
        // of that gesture from arriving here, so touches starting outside the buttons never reach
        // the ACTION_UP branch.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
            return this.noThanksButtonRectF.contains(motionEvent.getX(), motionEvent.getY()) || this.maybeLaterButtonRectF.contains(motionEvent.getX(), motionEvent.getY()) || this.rateItButtonRectF.contains(motionEvent.getX(), motionEvent.getY());
        }
        // Assume a button was hit; the final else clears this so an ACTION_UP outside every button
        // returns false.
        boolean z = true;
        // Checked in the order noThanks, maybeLater, rateIt. With the layout from onSizeChanged
        // the three rectangles do not overlap, so at most one branch can match.
        if (this.noThanksButtonRectF.contains(motionEvent.getX(), motionEvent.getY())) {
            this.parent.hideRate(false);
            this.parent.lightScene.analytics.logEvent("noThanksButtonClicked", "noThanksButtonClicked", 0L);
            // Marks the prompt as disabled in the stored preferences, without resetting the level
            // counter.
            ApplicationPrefs.Companion.getOrCreate(getContext()).setRateViewDisabled(true);
        } else if (this.maybeLaterButtonRectF.contains(motionEvent.getX(), motionEvent.getY())) {
            this.parent.hideRate(false);
            this.parent.lightScene.analytics.logEvent("maybeLaterButtonClicked", "maybeLaterButtonClicked", 0L);
            // Resets the stored levels-before count to zero but leaves the prompt enabled.
            ApplicationPrefs.Companion.getOrCreate(getContext()).setRateViewLevelsBeforeCount(0);
        } else if (this.rateItButtonRectF.contains(motionEvent.getX(), motionEvent.getY())) {
            // The only branch that passes true to hideRate.
            this.parent.hideRate(true);
            this.parent.lightScene.analytics.logEvent("rateItButtonClicked", "rateItButtonClicked", 0L);
            ApplicationPrefs.Companion.getOrCreate(getContext()).setRateViewLevelsBeforeCount(0);
            // Both resets the counter and disables the prompt, combining the effects of the other
            // two buttons.
            ApplicationPrefs.Companion.getOrCreate(getContext()).setRateViewDisabled(true);
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Layers the drawing: panel, message, then each button with its label on top. All positions
     * come from onSizeChanged, and nothing is measured here.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawRoundRect(this.backgroundRect, 25.0f, 25.0f, this.backgroundPaint);
        // The upper half is drawn with the same 200-alpha paint over the full panel, so that
        // region is covered twice and looks more opaque than the lower half.
        canvas.drawRoundRect(this.backgroundTopHalfRectF, 25.0f, 25.0f, this.backgroundPaint);
        // StaticLayout always draws at the canvas origin, so the canvas is moved to the message's
        // spot and put back afterwards with restore, keeping the later button coordinates
        // untranslated.
        canvas.save();
        float f = this.rateItButtonRectF.left;
        float centerY = this.backgroundTopHalfRectF.centerY();
        StaticLayout staticLayout = this.messageStaticLayout;
        // messageStaticLayout stays null until the first onSizeChanged; in that case draw throws
        // here before anything is translated.
        if (staticLayout == null) {
            Intrinsics.throwNpe();
        }
        // Left-aligns the layout box with the buttons and centres it vertically on the upper half.
        // For example, a centre of 750 and a layout height of 200 give a top of 650.
        canvas.translate(f, centerY - ((float) (staticLayout.getHeight() / 2)));
        StaticLayout staticLayout2 = this.messageStaticLayout;
        if (staticLayout2 == null) {
            Intrinsics.throwNpe();
        }
        staticLayout2.draw(canvas);
        canvas.restore();
        // A corner radius of half the height makes the ends semicircular, which gives the pill
        // shape; the other two buttons use the same rule.
        canvas.drawRoundRect(this.rateItButtonRectF, this.rateItButtonRectF.height() / 2.0f, this.rateItButtonRectF.height() / 2.0f, this.rateItButtonPaint);
        canvas.drawText(this.rateItText, this.rateItTextXPosition, this.rateItTextYPosition, this.buttonsTextPaint);
        canvas.drawRoundRect(this.maybeLaterButtonRectF, this.maybeLaterButtonRectF.height() / 2.0f, this.maybeLaterButtonRectF.height() / 2.0f, this.maybeLaterButtonPaint);
        canvas.drawText(this.maybeLaterText, this.maybeLaterTextXPosition, this.maybeLaterTextYPosition, this.buttonsTextPaint);
        canvas.drawRoundRect(this.noThanksButtonRectF, this.noThanksButtonRectF.height() / 2.0f, this.noThanksButtonRectF.height() / 2.0f, this.noThanksButtonPaint);
        canvas.drawText(this.noThanksText, this.noThanksTextXPosition, this.noThanksTextYPosition, this.buttonsTextPaint);
    }

    /**
     * Maps Android's 0–255 alpha to View's 0–1 float scale, so 255 becomes 1.0 and 128 becomes
     * about 0.502. It then returns the superclass's answer about whether the alpha was handled.
     */
    protected boolean onSetAlpha(int i) {
        setAlpha(i / 255.0f);
        return super.onSetAlpha(i);
    }

    /**
     * Every Paint, RectF and Rect is created here, because onSizeChanged fills them in place and
     * would fail on null. Label strings come from resources and are fixed for the view's lifetime.
     */
    public RateView(Context context2, GameCoreLayout gameCoreLayout) {
        super(context2);
        this.context = context2;
        this.parent = gameCoreLayout;
        this.url = "";
        this.backgroundPaint = new Paint();
        this.backgroundRect = new RectF();
        this.backgroundTopHalfPaint = new Paint();
        this.backgroundTopHalfRectF = new RectF();
        this.backgroundTopHalfRect = new Rect();
        this.rateItButtonPaint = new Paint();
        this.rateItButtonRectF = new RectF();
        this.rateItRect = new Rect();
        this.maybeLaterButtonPaint = new Paint();
        this.maybeLaterButtonRectF = new RectF();
        this.maybeLaterRect = new Rect();
        this.noThanksButtonPaint = new Paint();
        this.noThanksButtonRectF = new RectF();
        this.noThanksRect = new Rect();
        this.buttonsTextPaint = new Paint();
        this.messageTextPaint = new TextPaint();
        String string = getContext().getString(R.string.noThanksText);
        this.noThanksText = string;
        String string2 = getContext().getString(R.string.maybeLater);
        this.maybeLaterText = string2;
        String string3 = getContext().getString(R.string.rateItText);
        this.rateItText = string3;
        String string4 = getContext().getString(R.string.rateViewMessageText);
        this.messageText = string4;
        this.rateItButtonPaint.setStyle(Paint.Style.FILL);
        // The three fill colours are opaque (alpha 255); each button's paint is independent of the
        // others.
        this.rateItButtonPaint.setARGB(255, 213, 165, 36);
        this.maybeLaterButtonPaint.setStyle(Paint.Style.FILL);
        this.maybeLaterButtonPaint.setARGB(255, 102, 175, 220);
        this.noThanksButtonPaint.setStyle(Paint.Style.FILL);
        this.noThanksButtonPaint.setARGB(255, 99, 117, 131);
        // -1 is 0xFFFFFFFF, opaque white; the following setAlpha(200) makes the panel slightly
        // see-through.
        this.backgroundPaint.setColor(-1);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setAlpha(200);
        this.backgroundTopHalfPaint.setColor(-1);
        this.backgroundTopHalfPaint.setStyle(Paint.Style.FILL);
        this.backgroundTopHalfPaint.setAlpha(255);
        this.buttonsTextPaint.setColor(-1);
        // CENTER alignment is why onSizeChanged can place each label's x at the view's midpoint
        // instead of at the button's left edge.
        this.buttonsTextPaint.setTextAlign(Paint.Align.CENTER);
        this.buttonsTextPaint.setTypeface(Fonts.getTypeface(this.context, Fonts.DEFAULT_FONT));
        // Sizes are given in dp and converted once here, so the labels keep a similar physical
        // size across screen densities.
        this.buttonsTextPaint.setTextSize(dpToPx(20.0f));
        // The message is drawn in the same colour as the rateIt button fill.
        this.messageTextPaint.setARGB(255, 213, 165, 36);
        this.messageTextPaint.setTypeface(Fonts.getTypeface(this.context, Fonts.DEFAULT_FONT));
        this.messageTextPaint.setTextSize(dpToPx(18.0f));
    }

    /**
     * Holds no state or methods; the constructor taking DefaultConstructorMarker only delegates to
     * the private no-argument one, and the static Companion field is built through it with a null
     * marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
