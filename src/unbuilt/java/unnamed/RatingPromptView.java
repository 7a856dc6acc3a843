/*
 * Draws a rating prompt overlay and turns a finger lift on one of its buttons into a call on the
 * parent GameCoreLayout plus rating-state updates. The overlay is a translucent white rounded card
 * with a wrapped message in its upper part and three pill-shaped buttons stacked upward from its
 * bottom edge. The constructor sets colours, fonts and strings, and onSizeChanged derives every
 * rectangle, text baseline and the message StaticLayout from the view size. draw and onTouchEvent
 * only read those results, so onSizeChanged must run before the first draw, since draw
 * dereferences the layout it builds. The accessors read and write the drawing state directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.balysv.loop.ui.GameCoreLayout;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RatingPromptView extends View {

    /**
     * Receives dismissRatingPrompt from onTouchEvent with true for the rate-it button and false
     * for the other two.
     */
    public GameCoreLayout parent;
    /**
     * Held separately from View.getContext; the constructor loads fonts through this field, while
     * strings and the rating manager go through getContext().
     */
    public Context context;
    /**
     * Starts as an empty string; within this class it is read or replaced only through its
     * accessors.
     */
    public String url;
    public Paint backgroundPaint;
    /**
     * Whole card, from a twelfth of the width and a quarter of the height to viewWidth by
     * viewHeight; set in onSizeChanged.
     */
    public RectF backgroundRect;
    public Paint backgroundTopHalfPaint;
    /**
     * Upper part of the card, ending at half the view height; the message layout is centred
     * vertically on it.
     */
    public RectF backgroundTopHalfRectF;
    /**
     * Scratch rectangle: onSizeChanged first rounds the top-half bounds into it, then overwrites
     * it with measured text bounds.
     */
    public Rect backgroundTopHalfRect;
    public Paint rateItButtonPaint;
    public RectF rateItButtonRectF;
    /**
     * Like the other two button Rects, reused by onSizeChanged to hold the measured bounds of its
     * label, of which only the height is read.
     */
    public Rect rateItRect;
    public Paint maybeLaterButtonPaint;
    public RectF maybeLaterButtonRectF;
    public Rect maybeLaterRect;
    public Paint noThanksButtonPaint;
    public RectF noThanksButtonRectF;
    public Rect noThanksRect;
    /**
     * Null until the first onSizeChanged builds it, and draw needs it non-null.
     */
    public StaticLayout messageStaticLayout;
    public TextPaint messageTextPaint;
    /**
     * Baselines and x centres for drawText, computed in onSizeChanged; each button x is w/2
     * because buttonsTextPaint centres text on x.
     */
    public float rateItTextyPosition;
    public float rateItTextxPosition;
    public float maybeLaterTextyPosition;
    public float maybeLaterTextxPosition;
    public float noThanksTextyPosition;
    public float noThanksTextxPosition;
    public float messageTextyPosition;
    public float messageTextxPosition;
    public String noThanksText;
    public String maybeLaterText;
    public String rateItText;
    public String messageText;
    /**
     * These are the card's right and bottom edges, not its size: w minus a twelfth and h minus a
     * quarter.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * buttonWidth is the width the message wraps at; buttonHeight is the height of each button
     * rectangle.
     */
    public int buttonWidth;
    public int buttonHeight;

    /**
     * Shared by all three button labels and also used to measure text bounds for the baselines.
     */
    public Paint buttonsTextPaint;

    static {
        new DecelerateInterpolator();
    }

    public RatingPromptView(@NotNull Context context, @NotNull GameCoreLayout parent) {

        super(context);

        this.context = context;
        this.parent = parent;
        url = "";
        backgroundPaint = new Paint();
        backgroundRect = new RectF();
        backgroundTopHalfPaint = new Paint();
        backgroundTopHalfRectF = new RectF();
        backgroundTopHalfRect = new Rect();

        rateItButtonPaint = new Paint();
        rateItButtonRectF = new RectF();
        rateItRect = new Rect();

        maybeLaterButtonPaint = new Paint();
        maybeLaterButtonRectF = new RectF();
        maybeLaterRect = new Rect();

        noThanksButtonPaint = new Paint();
        noThanksButtonRectF = new RectF();
        noThanksRect = new Rect();

        buttonsTextPaint = new Paint();
        messageTextPaint = new TextPaint();

        // Labels come from the view's context resources once; later changes go through the
        // setters.
        String noThanksText = this.getContext().getString(R.string.noThanksText);
        this.noThanksText = noThanksText;
        String maybeLaterText = this.getContext().getString(R.string.maybeLater);
        this.maybeLaterText = maybeLaterText;
        String rateItText = this.getContext().getString(R.string.rateItText);
        this.rateItText = rateItText;
        String messageText = this.getContext().getString(R.string.rateViewMessageText);
        this.messageText = messageText;

        rateItButtonPaint.setStyle(Paint.Style.FILL);
        rateItButtonPaint.setARGB(255, 213, 165, 36);

        maybeLaterButtonPaint.setStyle(Paint.Style.FILL);
        maybeLaterButtonPaint.setARGB(255, 102, 175, 220);

        noThanksButtonPaint.setStyle(Paint.Style.FILL);
        noThanksButtonPaint.setARGB(255, 99, 117, 131);

        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Alpha 200 of 255 leaves the card partly see-through; draw fills both card rectangles
        // with this paint.
        backgroundPaint.setAlpha(200);

        backgroundTopHalfPaint.setColor(Color.WHITE);
        backgroundTopHalfPaint.setStyle(Paint.Style.FILL);
        backgroundTopHalfPaint.setAlpha(255);

        buttonsTextPaint.setColor(Color.WHITE);
        buttonsTextPaint.setTextAlign(Paint.Align.CENTER);
        // Both text paints load the same font through FontLoader, and their sizes pass through
        // dpToPx so text scales with screen density.
        buttonsTextPaint.setTypeface(FontLoader.loadFont(this.context, FontLoader.fontResource));
        buttonsTextPaint.setTextSize(dpToPx(20));

        // The message text uses the same ARGB values as the rate-it button fill.
        messageTextPaint.setARGB(255, 213, 165, 36);
        messageTextPaint.setTypeface(FontLoader.loadFont(this.context, FontLoader.fontResource));
        messageTextPaint.setTextSize(dpToPx(18));

    }

    public final float dpToPx(float dp) {
        // Uses the system display density, not this view's context: the factor is densityDpi/160,
        // so at 480 dpi 20 dp becomes 60 px, and the result is rounded to a whole pixel.
        float px = dp * ((float) (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
        return (float) Math.round(px);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // super.draw runs first so the prompt is painted over the view's own background.
        super.draw(canvas);
        // body
        canvas.drawRoundRect(backgroundRect, 25f, 25f, backgroundPaint);

        // message body
        canvas.drawRoundRect(backgroundTopHalfRectF, 25f, 25f, backgroundPaint);

        // save and restore keep the translation from shifting the buttons drawn afterwards. The
        // layout starts at the rate-it button's left edge and is centred on the top half: a 120 px
        // layout on a centre of 600 starts at y 540.
        canvas.save();
        canvas.translate(rateItButtonRectF.left, backgroundTopHalfRectF.centerY() - messageStaticLayout.getHeight() / 2);
        messageStaticLayout.draw(canvas);
        canvas.restore();

        // rate it button
        canvas.drawRoundRect(rateItButtonRectF, rateItButtonRectF.height() / 2, rateItButtonRectF.height() / 2, rateItButtonPaint);
        // Labels are drawn at baselines computed in onSizeChanged, so text changed after layout
        // keeps the old vertical offset until the next size change.
        canvas.drawText(rateItText, rateItTextxPosition, rateItTextyPosition, buttonsTextPaint);

        // A corner radius of half the height makes each button's ends fully round.
        canvas.drawRoundRect(maybeLaterButtonRectF, maybeLaterButtonRectF.height() / 2, maybeLaterButtonRectF.height() / 2, maybeLaterButtonPaint);
        canvas.drawText(maybeLaterText, maybeLaterTextxPosition, maybeLaterTextyPosition, buttonsTextPaint);

        canvas.drawRoundRect(noThanksButtonRectF, noThanksButtonRectF.height() / 2, noThanksButtonRectF.height() / 2, noThanksButtonPaint);
        canvas.drawText(noThanksText, noThanksTextxPosition, noThanksTextyPosition, buttonsTextPaint);
    }

    /**
     * The accessors below read or replace fields directly. A replaced Paint or RectF takes effect
     * at the next draw or touch, and onSizeChanged writes into whichever RectF and Rect objects
     * are current.
     */
    @NotNull
    public final Paint getBackgroundPaint() {
        return this.backgroundPaint;
    }

    public final void setBackgroundPaint( @NotNull Paint paint) {
        this.backgroundPaint = paint;
    }

    @NotNull
    public final RectF getBackgroundRect$app_release() {
        return this.backgroundRect;
    }

    public final void setBackgroundRect$app_release( @NotNull RectF rect) {
        this.backgroundRect = rect;
    }

    @NotNull
    public final Paint getBackgroundTopHalfPaint$app_release() {
        return this.backgroundTopHalfPaint;
    }

    public final void setBackgroundTopHalfPaint$app_release( @NotNull Paint paint) {
        this.backgroundTopHalfPaint = paint;
    }

    @NotNull
    public final Rect getBackgroundTopHalfRect$app_release() {
        return this.backgroundTopHalfRect;
    }

    public final void setBackgroundTopHalfRect$app_release( @NotNull Rect rect) {
        this.backgroundTopHalfRect = rect;
    }

    @NotNull
    public final RectF getBackgroundTopHalfRectF$app_release() {
        return this.backgroundTopHalfRectF;
    }

    public final void setBackgroundTopHalfRectF$app_release( @NotNull RectF rect) {
        this.backgroundTopHalfRectF = rect;
    }

    public final int getButtonHeight$app_release() {
        return this.buttonHeight;
    }

    /**
     * onSizeChanged recomputes this from the view height, replacing any value set here.
     */
    public final void setButtonHeight$app_release(int height) {
        this.buttonHeight = height;
    }

    public final int getButtonWidth$app_release() {
        return this.buttonWidth;
    }

    /**
     * onSizeChanged recomputes this from the view width, replacing any value set here.
     */
    public final void setButtonWidth$app_release(int width) {
        this.buttonWidth = width;
    }

    @NotNull
    public final Paint getButtonsTextPaint$app_release() {
        return this.buttonsTextPaint;
    }

    public final void setButtonsTextPaint$app_release( @NotNull Paint paint) {
        this.buttonsTextPaint = paint;
    }

    @NotNull
    public final Context getContext$app_release() {
        return this.context;
    }

    public final void setContext$app_release( @NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public final Paint getMaybeLaterButtonPaint$app_release() {
        return this.maybeLaterButtonPaint;
    }

    public final void setMaybeLaterButtonPaint$app_release( @NotNull Paint paint) {
        this.maybeLaterButtonPaint = paint;
    }

    @NotNull
    public final RectF getMaybeLaterButtonRectF$app_release() {
        return this.maybeLaterButtonRectF;
    }

    public final void setMaybeLaterButtonRectF$app_release( @NotNull RectF rect) {
        this.maybeLaterButtonRectF = rect;
    }

    @NotNull
    public final Rect getMaybeLaterRect$app_release() {
        return this.maybeLaterRect;
    }

    public final void setMaybeLaterRect$app_release( @NotNull Rect rect) {
        this.maybeLaterRect = rect;
    }

    @NotNull
    public final String getMaybeLaterText$app_release() {
        return this.maybeLaterText;
    }

    public final void setMaybeLaterText$app_release( @NotNull String text) {
        this.maybeLaterText = text;
    }

    public final float getMaybeLaterTextxPosition$app_release() {
        return this.maybeLaterTextxPosition;
    }

    public final void setMaybeLaterTextxPosition$app_release(float position) {
        this.maybeLaterTextxPosition = position;
    }

    public final float getMaybeLaterTextyPosition$app_release() {
        return this.maybeLaterTextyPosition;
    }

    public final void setMaybeLaterTextyPosition$app_release(float position) {
        this.maybeLaterTextyPosition = position;
    }

    /**
     * Returns null before the first onSizeChanged.
     */
    @Nullable
    public final StaticLayout getMessageStaticLayout$app_release() {
        return this.messageStaticLayout;
    }

    /**
     * draw dereferences this layout, so it must not be null whenever the view is drawn.
     */
    public final void setMessageStaticLayout$app_release( @Nullable StaticLayout layout) {
        this.messageStaticLayout = layout;
    }

    @NotNull
    public final String getMessageText$app_release() {
        return this.messageText;
    }

    /**
     * The message is rewrapped only when onSizeChanged next builds the StaticLayout.
     */
    public final void setMessageText$app_release( @NotNull String text) {
        this.messageText = text;
    }

    @NotNull
    public final TextPaint getMessageTextPaint$app_release() {
        return this.messageTextPaint;
    }

    /**
     * A StaticLayout keeps the paint it was built with, so a new paint reaches the message only
     * after onSizeChanged rebuilds it.
     */
    public final void setMessageTextPaint$app_release( @NotNull TextPaint paint) {
        this.messageTextPaint = paint;
    }

    public final float getMessageTextxPosition$app_release() {
        return this.messageTextxPosition;
    }

    public final void setMessageTextxPosition$app_release(float position) {
        this.messageTextxPosition = position;
    }

    public final float getMessageTextyPosition$app_release() {
        return this.messageTextyPosition;
    }

    public final void setMessageTextyPosition$app_release(float position) {
        this.messageTextyPosition = position;
    }

    @NotNull
    public final Paint getNoThanksButtonPaint$app_release() {
        return this.noThanksButtonPaint;
    }

    public final void setNoThanksButtonPaint$app_release( @NotNull Paint paint) {
        this.noThanksButtonPaint = paint;
    }

    @NotNull
    public final RectF getNoThanksButtonRectF$app_release() {
        return this.noThanksButtonRectF;
    }

    public final void setNoThanksButtonRectF$app_release( @NotNull RectF rect) {
        this.noThanksButtonRectF = rect;
    }

    @NotNull
    public final Rect getNoThanksRect() {
        return this.noThanksRect;
    }

    public final void setNoThanksRect( @NotNull Rect rect) {
        this.noThanksRect = rect;
    }

    @NotNull
    public final String getNoThanksText$app_release() {
        return this.noThanksText;
    }

    public final void setNoThanksText$app_release( @NotNull String text) {
        this.noThanksText = text;
    }

    public final float getNoThanksTextxPosition$app_release() {
        return this.noThanksTextxPosition;
    }

    public final void setNoThanksTextxPosition$app_release(float position) {
        this.noThanksTextxPosition = position;
    }

    public final float getNoThanksTextyPosition$app_release() {
        return this.noThanksTextyPosition;
    }

    public final void setNoThanksTextyPosition$app_release(float position) {
        this.noThanksTextyPosition = position;
    }

    @NotNull
    public final GameCoreLayout getParent$app_release() {
        return this.parent;
    }

    public final void setParent$app_release( @NotNull GameCoreLayout layout) {
        this.parent = layout;
    }

    @NotNull
    public final Paint getRateItButtonPaint$app_release() {
        return this.rateItButtonPaint;
    }

    public final void setRateItButtonPaint$app_release( @NotNull Paint paint) {
        this.rateItButtonPaint = paint;
    }

    @NotNull
    public final RectF getRateItButtonRectF$app_release() {
        return this.rateItButtonRectF;
    }

    public final void setRateItButtonRectF$app_release( @NotNull RectF rect) {
        this.rateItButtonRectF = rect;
    }

    @NotNull
    public final Rect getRateItRect$app_release() {
        return this.rateItRect;
    }

    public final void setRateItRect$app_release( @NotNull Rect rect) {
        this.rateItRect = rect;
    }

    @NotNull
    public final String getRateItText$app_release() {
        return this.rateItText;
    }

    public final void setRateItText$app_release( @NotNull String text) {
        this.rateItText = text;
    }

    public final float getRateItTextxPosition$app_release() {
        return this.rateItTextxPosition;
    }

    public final void setRateItTextxPosition$app_release(float position) {
        this.rateItTextxPosition = position;
    }

    public final float getRateItTextyPosition$app_release() {
        return this.rateItTextyPosition;
    }

    public final void setRateItTextyPosition$app_release(float position) {
        this.rateItTextyPosition = position;
    }

    @NotNull
    public final String getUrl$app_release() {
        return this.url;
    }

    public final void setUrl$app_release( @NotNull String url) {
        this.url = url;
    }

    public final int getViewHeight$app_release() {
        return this.viewHeight;
    }

    public final void setViewHeight$app_release(int height) {
        // Recomputed in onSizeChanged, which overwrites values set here.
        this.viewHeight = height;
    }

    public final int getViewWidth$app_release() {
        return this.viewWidth;
    }

    public final void setViewWidth$app_release(int width) {
        // Recomputed in onSizeChanged, which overwrites values set here.
        this.viewWidth = width;
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        // Maps the 0–255 alpha given here onto View.setAlpha's 0–1 range, so 128 becomes about
        // 0.5, then returns whatever the base class returns.
        this.setAlpha(alpha / 255f);
        return super.onSetAlpha(alpha);
    }



    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {

        // Worked sizes for w 1200 and h 1600: viewWidth 1100, viewHeight 1200, buttonWidth 825,
        // and buttonHeight 85 because 1200/14 truncates.
        viewWidth = w - w / 12;
        viewHeight = h - h / 4;
        buttonWidth = viewWidth - viewWidth / 4;
        buttonHeight = viewHeight / 14;

        // In that example the top half runs from (100, 400) to (1100, 800), and its horizontal
        // centre is w/2 up to rounding.
        backgroundTopHalfRectF.set(
                (float) (w / 12),
                (float) (h / 4),
                (float) viewWidth,
                (float) h / 2f
        );

        backgroundTopHalfRectF.round(backgroundTopHalfRect);
        // getTextBounds overwrites the rectangle just rounded, so afterwards it holds the
        // message's bounds measured with the button paint.
        buttonsTextPaint.getTextBounds(messageText, 0, messageText.length(), backgroundTopHalfRect);
        messageTextyPosition = backgroundTopHalfRectF.centerY() + backgroundTopHalfRect.height() / 2 - 12;
        messageTextxPosition = w / 2;

        // In the example the card runs from (100, 400) to (1100, 1200); its bottom edge anchors
        // the button stack.
        backgroundRect.set((float) (w / 12), (float) (h / 4), (float) viewWidth, (float) viewHeight);

        // button offsets use integer division
        rateItButtonRectF.set(
                backgroundRect.left + (viewWidth / 12),
                backgroundRect.bottom - (viewHeight / 10),
                backgroundRect.right - (viewWidth / 12),
                backgroundRect.bottom - (viewHeight / 10) + (float) buttonHeight
        );
        // Rate-it in the example: left 100+91=191, top 1200-120=1080, right 1100-91=1009, bottom
        // 1165. Its centre x, (w/12+viewWidth)/2, is about w/2 and so matches the text x.
        rateItButtonRectF.round(rateItRect);
        // The Rect now holds label bounds, and only their height feeds the baseline below.
        this.buttonsTextPaint.getTextBounds(this.rateItText, 0, this.rateItText.length(), this.rateItRect);
        // Baseline is the button centre plus half the text height minus 10 px, so a centre of
        // 1122.5 and a 40 px label give 1132.5.
        this.rateItTextyPosition = this.rateItButtonRectF.centerY() + this.rateItRect.height() / 2 - (float) 10;
        this.rateItTextxPosition = w / 2;


        // Each button starts viewHeight/10 above the previous top, so the stack grows upward. In
        // the example maybe-later spans 960 to 1045 and no-thanks 840 to 925, leaving 35 px gaps.
        maybeLaterButtonRectF.set((backgroundRect.left + (viewWidth / 12)), rateItButtonRectF.top - (viewHeight / 10), (backgroundRect.right - (viewWidth / 12)), rateItButtonRectF.top - (viewHeight / 10) + (float) buttonHeight);
        maybeLaterButtonRectF.round(maybeLaterRect);
        this.buttonsTextPaint.getTextBounds(this.maybeLaterText, 0, this.maybeLaterText.length(), this.maybeLaterRect);
        this.maybeLaterTextyPosition = this.maybeLaterButtonRectF.centerY() + this.maybeLaterRect.height() / 2 - (float) 10;
        this.maybeLaterTextxPosition = w / 2;

        noThanksButtonRectF.set((this.backgroundRect.left + (this.viewWidth / 12)), (this.maybeLaterButtonRectF.top - (this.viewHeight / 10)), (this.backgroundRect.right - (this.viewWidth / 12)), (this.maybeLaterButtonRectF.top - (this.viewHeight / 10) + (float) this.buttonHeight));
        noThanksButtonRectF.round(noThanksRect);
        this.buttonsTextPaint.getTextBounds(this.noThanksText, 0, this.noThanksText.length(), this.noThanksRect);
        this.noThanksTextyPosition = this.noThanksButtonRectF.centerY() + this.noThanksRect.height() / 2 - (float) 10;
        this.noThanksTextxPosition = (float) (w / 2);
        // Built last because it needs buttonWidth; the message wraps at that width with each line
        // centred within it.
        this.messageStaticLayout = new StaticLayout(this.messageText, this.messageTextPaint, this.buttonWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    /**
     * Only an up event landing in a button triggers it; earlier events there are consumed. Outside
     * all buttons false is returned, so a down there is not consumed and the
     * rest of that gesture is not delivered here.
     */
    @Override
    public boolean onTouchEvent( @NotNull MotionEvent event) {
        // Before the first size change every button rectangle is empty, and an empty RectF
        // contains no point, so no event is claimed.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return this.noThanksButtonRectF.contains(event.getX(), event.getY())
                    || this.maybeLaterButtonRectF.contains(event.getX(), event.getY())
                    || this.rateItButtonRectF.contains(event.getX(), event.getY());
        }
        // Since each step up is viewHeight/10, at least the button height viewHeight/14, the
        // rectangles cannot overlap and at most one branch matches.
        if (this.noThanksButtonRectF.contains(event.getX(), event.getY())) {
            // No thanks dismisses with false and marks the prompt never to show again.
            this.parent.dismissRatingPrompt(false);
            Map<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("clickedButton", "noThanks");
            AppServices.RatingManagerCompanion.getInstance(this.getContext()).setNeverShowAgain(true);
            return true;
        } else if (this.maybeLaterButtonRectF.contains(event.getX(), event.getY())) {
            // Maybe later dismisses with false and resets the launch count to zero, leaving the
            // never-show flag unchanged.
            this.parent.dismissRatingPrompt(false);
            Map<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("clickedButton", "maybeLater");
            AppServices.RatingManagerCompanion.getInstance(this.getContext()).setLaunchCount(0);
            return true;
        } else if (this.rateItButtonRectF.contains(event.getX(), event.getY())) {
            // Rate it is the only branch that passes true to dismissRatingPrompt; it also resets
            // the launch count and sets never-show-again.
            this.parent.dismissRatingPrompt(true);
            Map<String, String> analyticsParams = new HashMap<>();
            analyticsParams.put("clickedButton", "rateIt");
            AppServices.RatingManagerCompanion.getInstance(this.getContext()).setLaunchCount(0);
            AppServices.RatingManagerCompanion.getInstance(this.getContext()).setNeverShowAgain(true);
            return true;
        } else {
            // An up outside all buttons is not consumed.
            return false;
        }
    }

}
