/*
 * Hosts two GameSceneViews, a light one and a dark one, plus an OptionsView, and draws them
 * itself. dispatchDraw clips the dark scene below the options view and the light scene above it,
 * and records those two areas in bottomRect and topRect for hit-testing. The scene animators move
 * the three children by translationY: showScenes splits the screen, and animateTheme pushes one
 * scene off. Touches are handled only while the presenter is paused, and go to the rate overlay,
 * the more-games overlay, the three round buttons, the level arrows and then a GestureDetector, in
 * that order. A cross-promo banner is fetched from Firebase Storage, faded in and out by
 * animators, and drawn over everything except the buttons.
 */
package com.balysv.loop.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.ApplicationPrefs;
import com.balysv.loop.util.Action1;
import com.balysv.loop.util.RGBLabConverter;
import com.crashlytics.android.Crashlytics;
import com.balysv.loop.data.Mode;
import com.balysv.loop.data.LevelManager;
import unnamed.OutlineTinter;
import com.balysv.loop.data.models.CrossPromoModel;
import com.google.firebase.storage.FirebaseStorage;
import com.balysv.loop.util.Views;
import unnamed.SoundManager;

public class GameCoreLayout extends FrameLayout {

    // cached interpolators
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final TimeInterpolator bounceInterpolator = new BounceInterpolator();
    /**
     * Found by id in onFinishInflate; its translationY and nextArrowRect/prevArrowRect drive both
     * drawing and arrow hit-tests.
     */
    public GameSceneView lightScene;
    public GameSceneView darkScene;
    /**
     * Its translationY and height decide where the light and dark scenes split in dispatchDraw.
     */
    public OptionsView optionsView;
    public GestureDetector gestureDetector;
    /**
     * Not added as a child view; it is measured, laid out and drawn by hand, and it is non-null
     * only while a banner is shown or fading out.
     */
    public InternalAdView promoView;
    /**
     * Set true in showPromoBanner and false only when the hide fade ends; while true, dispatchDraw
     * draws promoView and handleTap sends taps to it.
     */
    public boolean promoVisible = false;
    GameCorePresenter presenter;
    /**
     * Recomputed on every dispatchDraw as the area under the options view, and read by
     * onInterceptTouchEvent and handleTap, so hit-tests use the last drawn frame.
     */
    Rect bottomRect = new Rect();
    /**
     * Non-null from showMoreGamesView until its hide animation ends; while set, onTouchEvent
     * passes every event to it and handles nothing else.
     */
    PayView moreGamesView;
    /**
     * Filled by updateColors from homeButtonColor; drawButtons reads only the hue at index 0.
     */
    float[] hsv = new float[3];
    private int homeButtonColor;
    private int facebookButtonColor;
    private int instagramButtonColor;
    private final Paint homeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint homeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint facebookStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint facebookFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint instagramStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint instagramFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable homeIcon;
    private Drawable facebookIcon;
    private Drawable instagramIcon;
    /**
     * Guards the scene transitions: showScenes, animateTheme and switchTheme do nothing while it
     * is running, and onDetachedFromWindow drops it.
     */
    private AnimatorSet sceneAnimator;
    /**
     * Guards switchTheme so a second tap during the button slide-out is ignored.
     */
    private ValueAnimator buttonAnimator;
    /**
     * Holds the banner fade-in, so onAttachedToWindow can restart it and hidePromo can cancel it
     * before fading out.
     */
    private ValueAnimator promoAnimator;
    private final Handler handler = new Handler();

    /**
     * Kept as one instance so removeCallbacks can find and drop a re-enable that is still pending.
     */
    private Runnable enableTapRunnable = () -> enableTap();
    /**
     * The area above the options view, set in dispatchDraw; a tap here switches to Mode.LIGHT.
     */
    Rect topRect = new Rect();

    /**
     * Non-null from showRateView until its hide animation ends; while set, onTouchEvent passes
     * every event to it and handles nothing else.
     */
    RateView rateView;

    /**
     * Background colours of the two scenes for their current levels, recomputed by updateColors.
     */
    int lightColor;

    int darkColor;

    /**
     * Starts as an empty Rect, points at the banner's adImageRect once one loads, and is set to
     * null when the banner fade-out ends.
     */
    public Rect promoRect = new Rect();
    /**
     * Cleared for 350 ms after each level-arrow tap, so the arrows ignore taps that come too fast.
     */
    private boolean tapEnabled = true;

    /**
     * Placed by setupButtons and by the slide animators; used both as the touch target and,
     * through its height, as the radius of the circle drawn behind the icon.
     */
    public final Rect homeRect = new Rect();

    public final Rect facebookRect = new Rect();

    public final Rect instagramRect = new Rect();

    public GameCoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The presenter comes from GameCorePresenterImpl.init; the view attaches itself to it in
        // onAttachedToWindow and detaches in onDetachedFromWindow.
        presenter = GameCorePresenterImpl.init(getContext());
    }

    /**
     * All three must hold: more milliseconds have passed since the last display than the stored
     * interval, the highest light level is above 20, and remove-ads has not been bought. Example:
     * last display 90,000,000 ms ago with an interval of 86,400,000 passes the first test.
     */
    private boolean shouldShowPromo() {
        return (new Date().getTime() - unnamed.ApplicationPrefs.Companion.getInstance(getContext()).getLastCrossPromoDisplayed() > ApplicationPrefs.Companion.getInstance(getContext()).getCrossPromoInterval())
                &&
                LevelManager.getInstance(getContext()).getMaximumLevelNumber(Mode.LIGHT) > 20
                && !unnamed.ApplicationPrefs.Companion.getInstance(getContext()).isRemoveAdsPurchased();
    }

    public void maybeShowPromo() {

        if (shouldShowPromo()) {

            pickRandomPromo();

        }
    }

    /**
     * Does nothing unless at least one promo has a positive weight.
     */
    private void pickRandomPromo() {
        // Each promo is added once per point of weight, so a uniform pick matches the weights;
        // weights 3 and 1 give a list of four entries and a 3 in 4 chance for the first. A weight
        // of zero or less adds no entries.
        ArrayList<CrossPromoModel> promoList = new ArrayList<>();
        for (CrossPromoModel promoItem : GameActivity.crossPromos) {
            int copies;

            // add to promo list based on priority weight.
            for (copies = promoItem.getWeight(); copies > 0; copies--) {
                promoList.add(promoItem);
            }
        }

        if (promoList.isEmpty()) {
            return;
        }
        // Random.nextInt gives a uniform index in 0..size-1, so every copy in the list is equally
        // likely.
        showPromo(promoList.get(new Random().nextInt(promoList.size())));
    }

    /**
     * Picks one banner image and the action URL that goes with it, downloads the image bytes in
     * the background, then builds the banner view and fades it in on success. Anything thrown
     * while choosing or starting the download is printed, and no banner appears.
     */
    private void showPromo(final CrossPromoModel item) {
        try {

            final Random random = new Random();
            String imageUrl;

            String[] imageNamesArray;

            // split the image Names, as it could be have multiple urls separated by commas
            try {
                // Spaces are removed before splitting, so "a.png, b.gif" becomes {"a.png",
                // "b.gif"}, and a string with no comma gives a one-element array.
                imageNamesArray = item.getImageNames().replace(" ", "").split(",");
            } catch (IllegalArgumentException ex) {

                // if the spliting failed, probably there only one URL, so handle it accordingly
                imageNamesArray = new String[1];
                imageNamesArray[0] = item.getImageNames().replace(" ", "");
            }

            String actionUrl;

            // With several images, the same random index selects both the image and its action
            // URL. An action list shorter than the image list throws
            // ArrayIndexOutOfBoundsException, which the outer catch prints, so no banner is shown.
            if (imageNamesArray.length > 1) {

                // pick random from array
                int imagePosition = random.nextInt(imageNamesArray.length);
                imageUrl = imageNamesArray[imagePosition];

                // split the action urls to get the related one from the list
                String[] actionUrlArray = item.getActionUrl().replace(" ", "").split(",");

                // always the action url will be in the same position, just get it by splitting the original list
                actionUrl = actionUrlArray[imagePosition];
            } else {
                // With one image, the action URL string is used whole, without the space removal
                // or splitting done in the other branch.
                imageUrl = imageNamesArray[0];

                // as there isn't array of action urls, there is only one
                actionUrl = item.getActionUrl();
            }

            // The check is case-sensitive, so only names ending in lower-case ".gif" are treated
            // as animated.
            final boolean useGif = imageUrl.endsWith(".gif");
            // Only a success listener is attached. If the download fails, no banner appears and
            // the last-display time stays unchanged, so the promo can be tried again on the next
            // check. The Long.MAX_VALUE limit puts no cap on the size of the download.
            // Download the banner image bytes from remote storage
            FirebaseStorage.getInstance().getReference().child("images/crossPromos/Banners/" + imageUrl).getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {

                @Override
                public void onSuccess(byte[] bytes) {

                    try {
                        // Records the display time before the view is built, so a banner that
                        // fails to build still counts toward the interval.
                        unnamed.ApplicationPrefs.Companion.getInstance(getContext()).setLastCrossPromoDisplayed(new Date().getTime());
                        promoView = new InternalAdView(getContext(), GameCoreLayout.this, bytes, actionUrl, item.getPackageName(), useGif);
                        // The banner is never added as a child, so it has to be measured and laid
                        // out here at the full usable screen size before dispatchDraw can draw it.
                        promoView.measure(View.MeasureSpec.makeMeasureSpec(Views.getUsableWidth(getContext()), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(Views.getUsableHeight(getContext()), View.MeasureSpec.EXACTLY));
                        promoView.layout(0, 0, Views.getUsableWidth(getContext()), Views.getUsableHeight(getContext()));
                        // promoRect points at the banner's own adImageRect, not a copy.
                        promoRect = promoView.adImageRect;
                        showPromoBanner();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run before the first draw of the buttons, because initResources creates the icons that
     * drawButtons uses. The scenes are sized first, then the options view, then the colours.
     */
    public void layoutScenes() {
        layoutScene(lightScene);
        layoutScene(darkScene);
        sizeOptionsView();
        updateColors();
        initResources();
    }

    private void initResources() {
        // mutate() gives each icon its own drawable state, so tinting it here does not change
        // other drawables loaded from the same resource.
        homeIcon = ContextCompat.getDrawable(getContext(), R.drawable.home).mutate();
        facebookIcon = ContextCompat.getDrawable(getContext(), R.drawable.facebook).mutate();
        instagramIcon = ContextCompat.getDrawable(getContext(), R.drawable.instagram).mutate();

        homeStrokePaint.setStyle(Paint.Style.STROKE);
        homeFillPaint.setStyle(Paint.Style.FILL);

        facebookStrokePaint.setStyle(Paint.Style.STROKE);
        facebookFillPaint.setStyle(Paint.Style.FILL);

        instagramStrokePaint.setStyle(Paint.Style.STROKE);
        instagramFillPaint.setStyle(Paint.Style.FILL);

        // The light colour has low saturation and high brightness, and the dark colour the
        // reverse; all three buttons get the Lab midpoint of the two, so they share one colour.
        int lightHSV = Color.HSVToColor(new float[]{LevelManager.getInstance(getContext()).getLevelHue(Mode.LIGHT), 0.1F, 0.91F});
        int darkHSV = Color.HSVToColor(new float[]{LevelManager.getInstance(getContext()).getLevelHue(Mode.DARK), 0.92F, 0.2F});

        homeButtonColor = RGBLabConverter.labMidPoint(lightHSV, darkHSV);
        facebookButtonColor = RGBLabConverter.labMidPoint(lightHSV, darkHSV);
        instagramButtonColor = RGBLabConverter.labMidPoint(lightHSV, darkHSV);
    }

    /**
     * Each scene fills the usable screen at the origin; after this it moves only through
     * translationY, which dispatchDraw and the arrow hit-tests take into account.
     */
    private void layoutScene(GameSceneView scene) {
        int width = Views.getUsableWidth(getContext());
        int height = Views.getUsableHeight(getContext());
        scene.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        scene.layout(0, 0, width, height);
    }

    private void sizeOptionsView() {
        optionsView.getLayoutParams().width = Views.getUsableWidth(getContext());
        // The ratio dimension is cut to an int before dividing: a usable height of 1800 with a
        // ratio of 6 gives 300. A ratio below 1 becomes 0 and the division throws.
        optionsView.getLayoutParams().height = Views.getUsableHeight(getContext()) / (int) getResources().getDimension(R.dimen.options_view_height_ratio);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A banner that was showing when the view left the window starts its fade animator again
        // on return.
        if (promoVisible && promoAnimator != null) {
            promoAnimator.start();
        }
        presenter.attachView(GameCoreLayout.this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (promoAnimator != null) {
            promoAnimator.cancel();
        }
        // Dropping the reference means a set still tracked here can no longer block showScenes or
        // animateTheme after the view comes back.
        sceneAnimator = null;
        presenter.detachView(GameCoreLayout.this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lightScene = findViewById(R.id.game_scene_view_light);
        darkScene = findViewById(R.id.game_scene_view_dark);
        optionsView = findViewById(R.id.game_options_view);

        // TapListener takes its margins from the usable height at this moment.
        gestureDetector = new GestureDetector(getContext(), new TapListener(getContext()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not paused, children get every event. When paused, events inside the two scene
        // areas are taken from the children so that onTouchEvent handles them.
        if (!presenter.isPaused()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        return topRect.contains(x, y) || bottomRect.contains(x, y);
    }

    public void refreshScenes() {
        // Overlays are set without animation so they match the pause state at once.
        lightScene.setOverlayVisible(presenter.isPaused(), false);
        darkScene.setOverlayVisible(presenter.isPaused(), false);
        updateColors();
    }

    public void updateColors() {
        lightColor = Color.HSVToColor(new float[]{LevelManager.getInstance(getContext()).getLevelHue(Mode.LIGHT), 0.1F, 0.91F});
        darkColor = Color.HSVToColor(new float[]{LevelManager.getInstance(getContext()).getLevelHue(Mode.DARK), 0.92F, 0.2F});
        homeButtonColor = RGBLabConverter.labMidPoint(lightColor, darkColor);
        facebookButtonColor = RGBLabConverter.labMidPoint(lightColor, darkColor);
        instagramButtonColor = RGBLabConverter.labMidPoint(lightColor, darkColor);

        // hsv gets the button colour's hue, saturation and value; drawButtons builds its outline
        // colour from this hue.
        Color.RGBToHSV(Color.red(homeButtonColor), Color.green(homeButtonColor), Color.blue(homeButtonColor), hsv);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!presenter.isPaused()) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // A second finger going down counts as a press as well as the first.
        boolean isDown = event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;

        // Arrow rects are in scene coordinates, and getX/getY include translation, so the touch is
        // shifted by the scene's offset. Example: a light scene translated by -525 and a touch at
        // y 100 gives sceneY 625.
        int sceneX = (int) (x - lightScene.getX());
        int sceneY = (int) (y - lightScene.getY());

        // While the rate overlay is up it gets every event, and false is returned whatever it
        // reports.
        if (rateView != null) {
            if (rateView.onTouchEvent(event)) {
                return false;
            }
            return false;
        }
        if (moreGamesView != null) {
            if (moreGamesView.onTouchEvent(event)) {
                return false;
            }
            return false;
        }

        // Screen coordinates are used as they are, since the button rects are set in this layout's
        // own coordinates.
        if (homeRect.contains(x, y)) {
            ((GameActivity) getContext()).showMenu();
            return false;
        }
        // The action runs only on a press, but true is returned for every event so the rest of the
        // gesture keeps coming here.
        if (facebookRect.contains(x, y)) {
            if (isDown) {
                ((GameActivity) getContext()).openFacebook();
            }
            return true;
        }
        if (instagramRect.contains(x, y)) {
            if (isDown) {
                ((GameActivity) getContext()).openInstagram();
            }
            return true;
        }

        // A press on an arrow changes the level, recolours the buttons for the new level hue and
        // starts the 350 ms lockout; presses during the lockout are swallowed.
        if (lightScene.nextArrowRect.contains(sceneX, sceneY)) {
            if (isDown && tapEnabled) {
                presenter.nextLevel(Mode.LIGHT);
                updateColors();
                disableTapTemporarily();
            }
            return true;
        } else if (lightScene.prevArrowRect.contains(sceneX, sceneY)) {
            if (isDown && tapEnabled) {
                presenter.previousLevel(Mode.LIGHT);
                updateColors();
                disableTapTemporarily();
            }
            return true;
        }

        // The dark scene has its own translation, so the offset is worked out again before its
        // arrows are tested.
        sceneX = (int) (x - darkScene.getX());
        sceneY = (int) (y - darkScene.getY());
        if (darkScene.nextArrowRect.contains(sceneX, sceneY)) {
            if (isDown && tapEnabled) {
                presenter.nextLevel(Mode.DARK);
                updateColors();
                disableTapTemporarily();
            }
            return true;
        } else if (darkScene.prevArrowRect.contains(sceneX, sceneY)) {

            if (isDown & tapEnabled) {
                presenter.previousLevel(Mode.DARK);
                updateColors();
                disableTapTemporarily();
            }
            return true;
        }

        // Anything not caught above goes to the gesture detector, and its taps and flings reach
        // TapListener.handleTap.
        gestureDetector.onTouchEvent(event);

        return true;
    }

    private void enableTap() {
        tapEnabled = true;
    }

    /**
     * Any pending re-enable is removed before posting, so only one is ever queued. Example: an
     * arrow tap at t=0 blocks further arrow taps until t=350 ms.
     */
    private void disableTapTemporarily() {
        tapEnabled = false;
        handler.removeCallbacks(enableTapRunnable);
        handler.postDelayed(enableTapRunnable, 350);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // draw bottom

        canvas.save();
        // The dark scene is shown only below the options view's bottom edge. Example: options view
        // 300 high at translation 750 on a 1800 canvas gives bottomRect 0,1050 to 1800,1800.
        bottomRect.set(0, (int) (optionsView.getTranslationY() + optionsView.getHeight()), canvas.getWidth(), canvas.getHeight());
        canvas.clipRect(bottomRect);
        drawChild(canvas, darkScene, 0);
        canvas.restore();

        // draw top

        canvas.save();
        // The light scene is shown only above the options view's top edge, which is 0 to 750 in
        // the same example. An options view translated to the canvas height makes this rect cover
        // the whole screen.
        topRect.set(0, 0, canvas.getWidth(), (int) optionsView.getTranslationY());
        canvas.clipRect(topRect);
        drawChild(canvas, lightScene, 0);
        canvas.restore();

        // draw options
        canvas.save();
        // Drawn after both scenes so it sits over the split line; the draw order here is the
        // stacking order.
        drawChild(canvas, optionsView, 0);
        canvas.restore();

        if (moreGamesView != null) {
            moreGamesView.draw(canvas);
        }

        if (rateView != null) {
            rateView.draw(canvas);
        }

        // draw promo
        if (promoVisible) {
            // Drawn after the overlays and before the buttons, so the round buttons stay visible
            // over the banner.
            promoView.draw(canvas);
        }

        // Buttons are drawn last, on top of everything; the icons must already exist from
        // initResources.
        drawButtons(canvas);
    }

    /**
     * Each button is a filled circle in the button colour, an outline in a pale tint of the same
     * hue, and the icon tinted to that pale colour. Every circle is centred on its icon's bounds,
     * which are set to the button rect, with a radius of half the rect's height.
     */
    private void drawButtons(Canvas canvas) {
        OutlineTinter.tint(homeIcon, Color.HSVToColor(new float[]{hsv[0], 0.1F, 0.95F}));
        homeStrokePaint.setColor(Color.HSVToColor(new float[]{hsv[0], 0.1F, 0.95F}));
        homeFillPaint.setColor(homeButtonColor);
        canvas.drawCircle(homeIcon.getBounds().centerX(), homeIcon.getBounds().centerY(), homeRect.height() / 2, homeFillPaint);
        canvas.drawCircle(homeIcon.getBounds().centerX(), homeIcon.getBounds().centerY(), homeRect.height() / 2, homeStrokePaint);
        homeIcon.draw(canvas);

        OutlineTinter.tint(facebookIcon, Color.HSVToColor(new float[]{hsv[0], 0.1F, 0.95F}));
        facebookStrokePaint.setColor(Color.HSVToColor(new float[]{hsv[0], 0.1F, 0.95F}));
        facebookFillPaint.setColor(facebookButtonColor);
        canvas.drawCircle(facebookIcon.getBounds().centerX(), facebookIcon.getBounds().centerY(), facebookRect.height() / 2, facebookFillPaint);
        canvas.drawCircle(facebookIcon.getBounds().centerX(), facebookIcon.getBounds().centerY(), facebookRect.height() / 2, facebookStrokePaint);
        facebookIcon.draw(canvas);

        OutlineTinter.tint(instagramIcon, Color.HSVToColor(new float[]{hsv[0], 0.1F, 0.95F}));
        instagramStrokePaint.setColor(Color.HSVToColor(new float[]{hsv[0], 0.1F, 0.95F}));
        instagramFillPaint.setColor(instagramButtonColor);
        canvas.drawCircle(instagramIcon.getBounds().centerX(), instagramIcon.getBounds().centerY(), instagramRect.height() / 2, instagramFillPaint);
        canvas.drawCircle(instagramIcon.getBounds().centerX(), instagramIcon.getBounds().centerY(), instagramRect.height() / 2, instagramStrokePaint);
        instagramIcon.draw(canvas);
    }

    /**
     * Splits the screen: the light scene moves up, the dark scene moves down and the options view
     * moves between them. Returns false and does nothing while a scene transition runs, and true
     * otherwise. Example: usable height 1800 and options height 300 give -525, +525 and 750, using
     * integer division.
     */
    public boolean showScenes(boolean animate, final Action1<Void> callback) {
        if (sceneAnimator != null && sceneAnimator.isRunning()) {
            return false;
        }

        darkScene.setVisibility(View.VISIBLE);
        lightScene.setVisibility(View.VISIBLE);

        int screenHeight = Views.getUsableHeight(getContext());
        if (animate) {

            // Slides the three buttons in alongside the scenes and updates their colours first.
            setupButtons(true);

            SoundManager.getInstance().playMenuOpen();

            // setFloatValues with a single value replaces the 0 passed here, so each animator runs
            // from the property's current value to the target.
            ObjectAnimator lightTranslate = ObjectAnimator.ofFloat(lightScene, View.TRANSLATION_Y, 0);
            lightTranslate.setFloatValues(-screenHeight / 4 - optionsView.getHeight() / 4);
            // Each frame needs a full redraw because the clip rects in dispatchDraw depend on the
            // options view's translation.
            lightTranslate.addUpdateListener(this::onShowLightUpdate);
            lightTranslate.setDuration(400);
            lightTranslate.setInterpolator(decelerateInterpolator);

            ObjectAnimator darkTranslate = ObjectAnimator.ofFloat(darkScene, View.TRANSLATION_Y, 0);
            darkTranslate.setFloatValues(screenHeight / 4 + optionsView.getHeight() / 4);
            darkTranslate.addUpdateListener(this::onShowDarkUpdate);
            darkTranslate.setDuration(400);
            darkTranslate.setInterpolator(decelerateInterpolator);

            ObjectAnimator optionsTranslate = ObjectAnimator.ofFloat(optionsView, View.TRANSLATION_Y, 0);
            optionsTranslate.setFloatValues((screenHeight - optionsView.getHeight()) / 2);
            optionsTranslate.addUpdateListener(this::onShowOptionsUpdate);
            optionsTranslate.setDuration(400);
            optionsTranslate.setInterpolator(decelerateInterpolator);

            sceneAnimator = new AnimatorSet();
            sceneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // AnimatorSet calls onAnimationEnd after a cancel as well, so the callback
                    // runs either way.
                    callback.call(null);
                }
            });
            sceneAnimator.playTogether(lightTranslate, darkTranslate, optionsTranslate);
            sceneAnimator.start();
        } else {
            // Uses the layout-params height, which sizeOptionsView has set, rather than
            // getHeight().
            int optionsHeight = optionsView.getLayoutParams().height;

            lightScene.setTranslationY(-screenHeight / 4 - optionsHeight / 4);
            darkScene.setTranslationY(screenHeight / 4 + optionsHeight / 4);
            optionsView.setTranslationY((screenHeight - optionsHeight) / 2);

            // update the location of the buttons based on screen dimension.
            setupButtons(false);

            invalidate();
            callback.call(null);
        }
        return true;
    }

    private void onShowLightUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    private void onShowDarkUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    private void onShowOptionsUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    /**
     * Closes the split toward one theme. LIGHT moves the light scene to 0 and pushes the dark
     * scene and the options view down; DARK does the opposite. The scene that goes off is made
     * invisible at the end. Returns false while a scene transition runs. Example, animated with
     * screen 1800 and options 300: LIGHT sends the dark scene to 1050 and the options view to
     * 1800.
     */
    public boolean animateTheme(Mode theme, boolean animate, final Action1<Void> callback) {
        if (sceneAnimator != null && sceneAnimator.isRunning()) {
            return false;
        }

        boolean forward = theme == Mode.LIGHT;

        int screenHeight = Views.getUsableHeight(getContext());
        if (animate) {

            SoundManager.getInstance().playMenuClose();

            ObjectAnimator lightTranslate = ObjectAnimator.ofFloat(lightScene, View.TRANSLATION_Y, 0);
            lightTranslate.setFloatValues(forward ? 0 : -(optionsView.getHeight() + screenHeight) / 2);
            lightTranslate.addUpdateListener(this::onThemeLightUpdate);
            lightTranslate.setDuration(400);
            lightTranslate.setInterpolator(decelerateInterpolator);

            ObjectAnimator darkTranslate = ObjectAnimator.ofFloat(darkScene, View.TRANSLATION_Y, 0);
            darkTranslate.setFloatValues(forward ? (optionsView.getHeight() + screenHeight) / 2 : 0);
            darkTranslate.addUpdateListener(this::onThemeDarkUpdate);
            darkTranslate.setDuration(400);
            darkTranslate.setInterpolator(decelerateInterpolator);

            ObjectAnimator optionsTranslate = ObjectAnimator.ofFloat(optionsView, View.TRANSLATION_Y, 0);
            // Moving the options view to the screen height makes topRect cover the whole canvas;
            // -height makes it empty and gives the bottom area the whole canvas.
            optionsTranslate.setFloatValues(forward ? screenHeight : -optionsView.getHeight());
            optionsTranslate.addUpdateListener(this::onThemeOptionsUpdate);
            optionsTranslate.setDuration(400);
            optionsTranslate.setInterpolator(decelerateInterpolator);

            sceneAnimator = new AnimatorSet();
            sceneAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (forward) {
                        darkScene.setVisibility(INVISIBLE);
                    } else {
                        lightScene.setVisibility(INVISIBLE);
                    }
                    callback.call(null);
                }
            });
            sceneAnimator.playTogether(lightTranslate, darkTranslate, optionsTranslate);
            sceneAnimator.start();
        } else {
            // Without animation, visibility is set before the translations are changed.
            if (forward) {
                darkScene.setVisibility(INVISIBLE);
            } else {
                lightScene.setVisibility(INVISIBLE);
            }

            int optionsHeight = optionsView.getLayoutParams().height;

            lightScene.setTranslationY(forward ? 0 : -(optionsView.getHeight() / 2 + screenHeight) / 2);
            darkScene.setTranslationY(forward ? (optionsView.getHeight() / 2 + screenHeight) / 2 : 0);
            optionsView.setTranslationY(forward ? screenHeight : -optionsHeight);

            invalidate();
            callback.call(null);
        }
        return true;
    }

    private void onThemeLightUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    private void onThemeDarkUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    private void onThemeOptionsUpdate(ValueAnimator valueAnimator) {
        invalidate();
    }

    public void showRateView() {

        // Like the banner, the rate view is not a child; it is laid out by hand with its top at
        // 5000 and drawn in dispatchDraw.
        rateView = new RateView(getContext(), GameCoreLayout.this);
        rateView.measure(View.MeasureSpec.makeMeasureSpec(Views.getUsableWidth(getContext()), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(Views.getUsableHeight(getContext()), View.MeasureSpec.EXACTLY));
        rateView.layout(0, 5000, Views.getUsableWidth(getContext()), Views.getUsableHeight(getContext()));

        ValueAnimator newPosAnimator = new ValueAnimator();
        newPosAnimator.setDuration(1000);
        // Over one second the top edge moves from 5000 to 0 while the bottom stays at the usable
        // height; the anticipate-overshoot curve makes it run past both ends.
        newPosAnimator.setIntValues(5000, 0);
        newPosAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        newPosAnimator.addUpdateListener(this::onRateUpdate);
        newPosAnimator.start();
    }

    private void onRateUpdate(ValueAnimator valueAnimator) {

        if (rateView != null) {
            // Re-laying out on each frame moves the view, since it has no parent to position it.
            rateView.layout(0, (Integer) valueAnimator.getAnimatedValue(), Views.getUsableWidth(getContext()), Views.getUsableHeight(getContext()));
        }

        invalidate();
    }

    /**
     * Slides the rate view back to a top of 5000, then clears it so touches go back to normal
     * handling. When openStore is true it then opens the store page, trying the market link, then
     * the web link, then showing a toast; any other failure is logged to Crashlytics.
     */
    public void hideRateView(final boolean openStore) {

        ValueAnimator newPosAnimator = new ValueAnimator();
        newPosAnimator.setDuration(1000);
        newPosAnimator.setIntValues(0, 5000);
        newPosAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        newPosAnimator.addUpdateListener(this::onRateHideUpdate);
        newPosAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (rateView != null) {
                    rateView = null;
                }

                if (openStore) {

                    // If the Google Play is installed, this will open the market page to rate the game
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        try {
                            // This will be called only if Google Play is not installed on the device
                            final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            // The web URL carries the same package id as the market link.
                            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                            getContext().startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            // This will be called only if Google Play store is not available on the device
                            Toast.makeText(getContext(), "Cannot open play store page", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Crashlytics.logException(ex);
                    }
                }

            }
        });

        newPosAnimator.start();

    }

    private void onRateHideUpdate(ValueAnimator valueAnimator) {

        if (rateView != null) {
            rateView.layout(0, (Integer) valueAnimator.getAnimatedValue(), Views.getUsableWidth(getContext()), Views.getUsableHeight(getContext()));
        }

        invalidate();
    }

    public void showMoreGamesView() {

        // Same hand-laid-out slide-in as the rate view, over one second with top going from 5000
        // to 0.
        moreGamesView = new PayView(getContext(), GameCoreLayout.this);
        moreGamesView.measure(View.MeasureSpec.makeMeasureSpec(Views.getUsableWidth(getContext()), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(Views.getUsableHeight(getContext()), View.MeasureSpec.EXACTLY));
        moreGamesView.layout(0, 5000, Views.getUsableWidth(getContext()), Views.getUsableHeight(getContext()));

        ValueAnimator newPosAnimator = new ValueAnimator();
        newPosAnimator.setDuration(1000);
        newPosAnimator.setIntValues(5000, 0);
        newPosAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        newPosAnimator.addUpdateListener(this::onMoreGamesUpdate);
        newPosAnimator.start();
    }

    private void onMoreGamesUpdate(ValueAnimator valueAnimator) {

        if (moreGamesView != null) {
            moreGamesView.layout(0, (Integer) valueAnimator.getAnimatedValue(), Views.getUsableWidth(getContext()), Views.getUsableHeight(getContext()));
        }

        invalidate();
    }

    public void hideMoreGamesView() {

        // Reverses the slide; moreGamesView stays set, and keeps taking every touch, until the
        // animation ends.
        ValueAnimator newPosAnimator = new ValueAnimator();
        newPosAnimator.setDuration(1000);
        newPosAnimator.setIntValues(0, 5000);
        newPosAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        newPosAnimator.addUpdateListener(this::onMoreGamesHideUpdate);
        newPosAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (moreGamesView != null) {
                    moreGamesView = null;
                }
            }
        });

        newPosAnimator.start();
    }

    private void onMoreGamesHideUpdate(ValueAnimator valueAnimator) {

        if (moreGamesView != null) {
            moreGamesView.layout(0, (Integer) valueAnimator.getAnimatedValue(), Views.getUsableWidth(getContext()), Views.getUsableHeight(getContext()));
        }

        invalidate();
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        private final int topMargin;
        private final int bottomMargin;

        TapListener(Context context) {
            // The top and bottom tenth of the usable height are excluded for flings. Example:
            // height 1800 gives margins 180 and 1620.
            topMargin = Views.getUsableHeight(context) / 10;
            bottomMargin = Views.getUsableHeight(context) - topMargin;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // A single tap is handled wherever it lands.
            return handleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts as a tap at its starting point only when it starts strictly between
            // the two margins; a missing start event is rejected.
            if (e1 == null || (e1.getY() <= topMargin || e1.getY() >= bottomMargin)) {
                return false;
            }
            return handleTap(e1);
        }

        private boolean handleTap(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            // While a banner is visible it takes every tap: the no button dismisses it, the image
            // opens its action URL, and any other point returns false without switching theme.
            if (promoVisible) {

                if (promoView.noButtonRect.contains(x, y)) {
                    hidePromo();

                    // Concatenating with "" turns a null package name into the string "null"
                    // instead of throwing.
                    lightScene.game.trackCrossPromoEvent("" + promoView.packageName, "Dismissed", 0);
                } else if (promoView.adImageRect.contains(x, y)) {

                    try {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(promoView.actionUrl));
                        // The banner is hidden whether or not the URL could be opened.
                        getContext().startActivity(mIntent);

                        lightScene.game.trackCrossPromoEvent("" + promoView.packageName, "Clicked", 0);

                    } catch (Exception ex) {

                        Crashlytics.logException(ex);

                        Toast.makeText(getContext(), "No Browser Found", Toast.LENGTH_SHORT).show();

                        lightScene.game.trackCrossPromoEvent("" + promoView.packageName, "NoBrowser", 0);
                    }
                    hidePromo();
                    return true;
                }
                return false;
            }

            // topRect and bottomRect come from the last draw, so taps map to the scene the user
            // actually sees there.
            if (topRect.contains(x, y)) {
                switchTheme(Mode.LIGHT);
                return true;
            } else if (bottomRect.contains(x, y)) {
                switchTheme(Mode.DARK);
                return true;
            }
            return false;
        }
    }

    public void showPromoBanner() {
        // Shown only while the light scene has not moved; otherwise pendingRefresh is set on the
        // light scene and nothing is drawn.
        if (!lightScene.hasMoved) {

            unnamed.ApplicationPrefs.Companion.getInstance(getContext()).setLastCrossPromoDisplayed(new Date().getTime());

            // Set before the fade starts, so the banner is drawn and gets taps from the first
            // frame.
            promoVisible = true;
            ValueAnimator newPosAnimator = new ValueAnimator();
            promoAnimator = newPosAnimator;

            // A GIF keeps alpha between 254 and 255 over a very long run, so the update listener
            // invalidates on each frame while the banner stays almost fully opaque; a still image
            // fades from 0 to 255 in 500 ms.
            if (promoView.isGif) {
                newPosAnimator.setDuration(999999999);
                newPosAnimator.setIntValues(254, 255);
            } else {
                newPosAnimator.setDuration(500);
                newPosAnimator.setIntValues(0, 255);
            }
            newPosAnimator.setInterpolator(decelerateInterpolator);
            newPosAnimator.addUpdateListener(this::onPromoShowUpdate);
            newPosAnimator.start();
        } else {
            lightScene.pendingRefresh = true;
        }
    }

    private void onPromoShowUpdate(ValueAnimator valueAnimator) {

        // The alpha goes to the GIF or the still image, whichever is in use, and always to the no
        // button's image.
        if (promoView != null) {
            if (promoView.isGif) {
                promoView.adGifImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
                promoView.adGifImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
            } else {
                promoView.adImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
            }
            promoView.noImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
        }
        invalidate();
    }

    public void hidePromo() {
        // Cancelling the show animator first stops it setting alpha back up during the fade-out.
        if (promoAnimator != null) {
            promoAnimator.cancel();
            promoAnimator = null;
        }
        ValueAnimator newPosAnimator = new ValueAnimator();
        newPosAnimator.setDuration(500);
        // promoVisible stays true during the 500 ms fade, so the banner keeps being drawn and
        // keeps taking taps until the end listener clears it.
        newPosAnimator.setIntValues(255, 0);
        newPosAnimator.setInterpolator(decelerateInterpolator);
        newPosAnimator.addUpdateListener(this::onPromoHideUpdate);
        newPosAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Clearing all three together sends touches and drawing back to normal;
                // onPromoHideUpdate checks promoView for null because of this.
                promoVisible = false;
                promoRect = null;
                promoView = null;
            }
        });
        newPosAnimator.start();
    }

    private void onPromoHideUpdate(ValueAnimator valueAnimator) {

        if (promoView != null) {
            if (promoView.isGif) {
                promoView.adGifImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
                promoView.adGifImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
            } else {
                promoView.adImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
            }

            promoView.noImage.setAlpha((Integer) valueAnimator.getAnimatedValue());
        }
        invalidate();

    }

    /**
     * Ignored while a scene transition or a previous button slide is running. Slides the buttons
     * off screen, and only when that ends resumes the presenter in the chosen mode.
     */
    public void switchTheme(final Mode mode) {
        if (sceneAnimator != null && sceneAnimator.isRunning())
            return;
        if (buttonAnimator != null && buttonAnimator.isRunning()) {
            return;
        }

        buttonAnimator = new ValueAnimator();
        buttonAnimator.addUpdateListener(this::onButtonPulseUpdate);
        buttonAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                GameCorePresenterImpl.get().resume(mode, true);
            }
        });
        buttonAnimator.setDuration(500);
        // The offset runs from 0 to twice the button size plus 100. Example: a 120 px button gives
        // 340, enough to push every button fully off its edge.
        buttonAnimator.setIntValues(0, (int) (getResources().getDimension(R.dimen.options_buttons_width_and_height_size) * 2) + 100);
        buttonAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        buttonAnimator.start();
    }

    private void onButtonPulseUpdate(ValueAnimator valueAnimator) {

        // home
        homeRect.set(50 - (Integer) valueAnimator.getAnimatedValue(), 50, (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50 - (Integer) valueAnimator.getAnimatedValue(), (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50);
        // Home sits at 50,50 and moves left by the offset; the icon bounds follow the rect, so
        // drawing and hit-testing agree.
        homeIcon.setBounds(homeRect);

        // instagram
        instagramRect.set(getWidth() - ((int) (getResources().getDimension(R.dimen.options_buttons_width_and_height_size) * 2)) - 100 + (Integer) valueAnimator.getAnimatedValue(), 50,
                getWidth() - ((int) (getResources().getDimension(R.dimen.options_buttons_width_and_height_size))) - 100 + (Integer) valueAnimator.getAnimatedValue(), ((int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size)) + 50);
        // Instagram sits two button widths plus 100 from the right edge and moves right by the
        // offset. Example: width 1080 and size 120 with offset 0 give 740 to 860.
        instagramIcon.setBounds(instagramRect);

        // facebook
        facebookRect.set(getWidth() - ((int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size)) - 50 + (Integer) valueAnimator.getAnimatedValue(), 50, getWidth() - 50 + (Integer) valueAnimator.getAnimatedValue(), (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50);
        // Facebook sits one button width plus 50 from the right edge, 910 to 1030 in the same
        // example, and moves right by the offset.
        facebookIcon.setBounds(facebookRect);

        invalidate();
    }

    /**
     * Always recolours first. Animated, the buttons start 500 px outside their places and slide in
     * over one second; otherwise they are placed at once using the usable width instead of
     * getWidth().
     */
    private void setupButtons(boolean animate) {

        updateColors();

        if (animate) {

            ValueAnimator newPosAnimator = new ValueAnimator();
            newPosAnimator.addUpdateListener(this::onIntroUpdate);
            newPosAnimator.setDuration(1000);
            newPosAnimator.setIntValues(500, 0);
            newPosAnimator.setInterpolator(new AnticipateOvershootInterpolator());
            newPosAnimator.start();
        } else {
            // home
            homeRect.set(50, 50, (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50, (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50);
            homeIcon.setBounds(homeRect);

            // Same layout as the slide animations with the offset at 0: two button widths plus 100
            // from the right edge.
            instagramRect.set(Views.getUsableWidth(getContext()) - ((int) (getResources().getDimension(R.dimen.options_buttons_width_and_height_size) * 2)) - 100, 50,
                    Views.getUsableWidth(getContext()) - (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) - 100, (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50);
            instagramIcon.setBounds(instagramRect);

            // One button width plus 50 from the right edge, 50 px down, matching home's top
            // margin.
            facebookRect.set(Views.getUsableWidth(getContext()) - ((int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size)) - 50, 50, Views.getUsableWidth(getContext()) - 50,
                    ((int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size)) + 50);
            facebookIcon.setBounds(facebookRect);

            invalidate();
        }

    }

    /**
     * Same geometry as onButtonPulseUpdate, with the offset running from 500 down to 0. The
     * anticipate-overshoot curve takes it briefly past both ends, so the buttons first move
     * outward, then settle slightly past their final place.
     */
    private void onIntroUpdate(ValueAnimator valueAnimator) {

        // home
        homeRect.set(50 - (Integer) valueAnimator.getAnimatedValue(), 50, (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50 - (Integer) valueAnimator.getAnimatedValue(), (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50);
        homeIcon.setBounds(homeRect);

        // instagram
        instagramRect.set(getWidth() - ((int) (getResources().getDimension(R.dimen.options_buttons_width_and_height_size) * 2)) - 100 + (Integer) valueAnimator.getAnimatedValue(), 50,
                getWidth() - ((int) (getResources().getDimension(R.dimen.options_buttons_width_and_height_size))) - 100 + (Integer) valueAnimator.getAnimatedValue(), ((int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size)) + 50);
        instagramIcon.setBounds(instagramRect);

        // facebook
        facebookRect.set(getWidth() - ((int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size)) - 50 + (Integer) valueAnimator.getAnimatedValue(), 50, getWidth() - 50 + (Integer) valueAnimator.getAnimatedValue(), (int) getResources().getDimension(R.dimen.options_buttons_width_and_height_size) + 50);
        facebookIcon.setBounds(facebookRect);

        invalidate();

    }

}
