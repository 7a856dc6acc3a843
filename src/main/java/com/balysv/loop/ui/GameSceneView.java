/*
 * Draws one board of rotatable tiles and handles its touches, level-complete reveals, the pause
 * overlay, and the ad and promo prompts between levels. The presenter in game supplies cell types,
 * rotations, board size, mode and level number, and it receives rotations, pauses, unlocks and
 * new-game requests. loadLevel builds Node objects from the presenter, and draw paints them in one
 * of four states chosen by the flags finished, transitioning and levelMode. When a level is
 * completed, startLevelReveal grows a ripple that exposes a snapshot in fadingNodes, and
 * finishLevelTransition then sets finished. The next touch starts a new game, and an animated
 * loadLevel fades or ripples back to a board. applyColorTheme derives every colour from one hue
 * and keeps the previous set, so each transition can paint old and new colours side by side.
 */
package com.balysv.loop.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.SplashScreenActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ApplicationPrefs;
import unnamed.CrossPromo;
import com.balysv.loop.ui.tile.LightCornerTile;
import com.balysv.loop.ui.tile.LightCrossTile;
import com.balysv.loop.ui.tile.LightLineTile;
import com.balysv.loop.ui.tile.LightSingleTile;
import com.balysv.loop.ui.tile.LightTriTile;
import com.balysv.loop.ui.tile.LightEyeTile;
import com.crashlytics.android.Crashlytics;
import com.balysv.loop.util.FontCache;
import com.balysv.loop.data.Mode;
import com.balysv.loop.data.LevelManager;
import unnamed.OutlineTinter;
import com.balysv.loop.ui.tile.PathPool;
import com.google.firebase.storage.FirebaseStorage;
import com.balysv.loop.data.Cell;
import com.balysv.loop.util.Views;
import com.balysv.loop.ui.tile.BaseTile;
import unnamed.SoundManager;
import com.balysv.loop.ui.tile.LightTutorialTile;
import com.balysv.loop.ui.tile.DarkLineTile;
import com.balysv.loop.ui.tile.DarkTriTile;
import com.balysv.loop.ui.tile.DarkCornerTile;
import com.balysv.loop.ui.tile.DarkSingleTile;
import com.balysv.loop.ui.tile.DarkCrossTile;

/**
 * Registered as the ad SDK's interstitial listener in the constructor. Of the callbacks, only
 * onInterstitialClosed does anything.
 */
public class GameSceneView extends View implements InterstitialCallbacks {
    /**
     * Shared source of the random start delays given to the per-tile reveal animators in
     * loadLevel.
     */
    private static final Random random = new Random();
    /**
     * Interpolates packed ARGB ints for the colour fades in loadLevel.
     */
    static final TypeEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Circle for the current ripple frame, rewound and rebuilt on every update. draw clips with
     * DIFFERENCE, so the old content is painted only outside this circle. The field is static, so
     * all instances share one path.
     */
    private static final Path ripplePath = new Path();
    private final Paint levelTextPaint;
    private final Paint optionsTextPaint;
    private final Paint priceTextPaint;
    /**
     * Live board: one node per cell in column-major order, then any tutorial nodes. Touches are
     * hit-tested against it, and finishLevelTransition empties it.
     */
    private final List<Node> nodes;
    /**
     * Snapshot of the completed board, built by startLevelReveal from cached bitmaps. It is drawn
     * under the ripple, on the finished screen and outside the ripple of the next level, and it is
     * cleared when that level's window animator ends.
     */
    private final List<Node> fadingNodes;
    /**
     * Rotation animator of each node that is turning now. It lets a second tap end the first turn
     * before the next one starts, and it blocks the menu button while any turn is running.
     */
    private final Map<Node, Animator> nodeAnimators;
    /**
     * Touch target of the menu button, which becomes the share button on the finished screen.
     * onSizeChanged sets it.
     */
    private final Rect menuButtonRect;
    /**
     * While false, onTouchEvent declines every event. It is cleared for reveals and transitions
     * and set again when their animators finish.
     */
    private boolean inputEnabled;
    /**
     * The last down position is the centre of both ripples: the reveal in startLevelReveal and the
     * touch-started transition in loadLevel.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Set from one hue by applyColorTheme. Their meaning swaps between light and dark mode; for
     * example, primaryColor is the pale tint in light mode and the deep shade in dark mode.
     */
    private int primaryColor;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int backgroundColor;
    private int foregroundColor;
    private int foregroundAltColor;
    /**
     * The previous* values hold the colour set in use before the latest applyColorTheme. A
     * transition uses them to keep drawing the old screen outside the ripple or to fade from the
     * old colours.
     */
    private int previousForegroundAltColor;
    private int previousForegroundColor;
    private int previousPrimaryTextColor;
    private int previousSecondaryTextColor;
    /**
     * One renderer per cell shape, created on the first loadLevel and shared by all nodes of that
     * shape. specialTile draws the tutorial overlay tiles.
     */
    private BaseTile singleTile;
    private BaseTile lineTile;
    private BaseTile cornerTile;
    private BaseTile tripleTile;
    private BaseTile crossTile;
    private BaseTile eyeTile;
    private BaseTile specialTile;
    /**
     * Edge length of a cell in pixels, computed by computeTileSize. It is always even and never
     * above R.dimen.tile_size.
     */
    private int tileSize;
    /**
     * Top-left corner of the grid in view coordinates. boardShift is extra vertical space taken
     * off the height before centring, so a short board can grow its tiles.
     */
    private float boardOffsetX;
    private float boardOffsetY;
    private float boardShift;
    /**
     * Level number shown on the finished screen and in screenshots, formatted as "#N".
     */
    private String levelLabel;
    /**
     * Ids of the pointers that are down. A pointer acts only on the event that first adds it, and
     * its id is removed on up or cancel. Overlay hand-offs, pausing and loadLevel clear the list.
     */
    private List<Integer> pointerIds = new ArrayList<>();
    /**
     * Background colour before the latest applyColorTheme. The fade starts from it, and it is
     * painted outside the ripple while transitioning.
     */
    private int previousBackgroundColorValue = -1;
    public GameScenePresenter game;
    /**
     * Overlay fade from animateOverlay. Touches are refused while it runs, and the pause overlay
     * keeps drawing until it ends.
     */
    private ValueAnimator fadeAnimator;
    private Drawable darkModeUnlockIcon;
    private Drawable priceOutlineIcon;
    private String darkModePrice;
    /**
     * True from startLevelReveal until the first touch on the finished screen. While it holds,
     * touches never rotate tiles.
     */
    private boolean levelMode;
    /**
     * Set by finishLevelTransition once the reveal ripple has covered the view. The next touch
     * starts a new game.
     */
    private boolean finished;
    /**
     * True only inside captureScreenshot, so that draw leaves out the screenshot icon and the
     * level label.
     */
    private boolean capturing;
    /**
     * In dark-mode-lock state, the board is replaced by an unlock icon and a price, and taps there
     * call unlockLevel.
     */
    private boolean darkModeActive;
    /**
     * Set when a new game starts from the finished screen and cleared when the next level's ripple
     * ends. While set, draw paints the new board inside the ripple and the old finished screen
     * outside it.
     */
    private boolean transitioning;
    /**
     * Set when a level-load animation completes. The next startLevelReveal consumes it before
     * calling the placeholder hook.
     */
    private boolean wasAnimated = false;
    /**
     * Per-shape bitmap copies used by snapshot nodes. They are recycled and cleared when the next
     * touch ripple ends.
     */
    private Map<Cell.Type, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Bounds of the previous and next level arrows, recomputed in draw whenever the pause overlay
     * is painted.
     */
    public final Rect nextArrowRect;
    public final Rect prevArrowRect;
    /**
     * View size cached by onSizeChanged for computeTileSize and the board offsets.
     */
    private int viewWidth;
    private int viewHeight;
    private boolean loadingPromo = false;
    private boolean promoLoaded = false;
    /**
     * Copy of the price outline bounds. Together with the unlock icon bounds it forms the unlock
     * touch area.
     */
    private Rect darkModeBoundsRect = new Rect();
    private String firstText = "";
    private String secondText = "";
    private String thirdText = "";
    /**
     * Cross-promo chosen by loadPromo, or null when none is available. promoIcon is decoded from
     * the downloaded icon bytes.
     */
    CrossPromo promo;
    Drawable promoIcon;
    private boolean promoIconLoaded = false;
    /**
     * Where drawPromoCard last drew the card. Taps are tested against it.
     */
    Rect promoRect;
    /**
     * Counts new games started from the finished screen. A tap on the promo card sets it to -1, so
     * the increment that follows on the same tap brings it back to 0. The card becomes eligible
     * again once the count reaches 4.
     */
    private int levelsPlayed = 0;
    /**
     * Set at the end of a reveal when the promo conditions hold. Cleared after the card is tapped.
     */
    private boolean showPromo = false;
    /**
     * Set by the first tile rotation. When pendingRefresh is set, the next new game clears it
     * again and shows the promo banner.
     */
    public boolean hasMoved = false;
    public boolean pendingRefresh = false;

    public GameSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Routes interstitial events to this view's callbacks.
        Appodeal.setInterstitialCallbacks(this);

        nodes = new ArrayList<>();
        fadingNodes = new ArrayList<>();
        levelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        optionsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        priceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nodeAnimators = new HashMap<>();
        menuButtonRect = new Rect();
        nextArrowRect = new Rect();
        prevArrowRect = new Rect();

        screenshotTextSize = getResources().getDimensionPixelSize(R.dimen.screenshot_level_text_size);
        levelMarginTop = getResources().getDimensionPixelSize(R.dimen.level_margin_top);
        lockMargin = getResources().getDimensionPixelSize(R.dimen.lock_margin);
        optionsTextSize = getResources().getDimensionPixelSize(R.dimen.options_level_text_size);
        tutorialTextSize = getResources().getDimensionPixelSize(R.dimen.tutorial_text_size);
        tutorialLineSpacing = getResources().getDimensionPixelSize(R.dimen.tutorial_text_lines_spacing);

        levelTextPaint.setTextAlign(Paint.Align.CENTER);
        levelTextPaint.setTextSize(screenshotTextSize);
        levelTextPaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));

        optionsTextPaint.setTextAlign(Paint.Align.CENTER);
        optionsTextPaint.setTextSize(optionsTextSize);
        optionsTextPaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));

        priceTextPaint.setTextAlign(Paint.Align.CENTER);
        priceTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.price_text_size));
        priceTextPaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));
        // The layout id chooses the presenter's mode: the light scene id gives LIGHT, and any
        // other id gives DARK.
        game = GameScenePresenterImpl.init(getContext(),
                (getId() == R.id.game_scene_view_light ? Mode.LIGHT : Mode.DARK).ordinal());
        // mutate() gives each drawable its own state, so tinting and alpha changes here do not
        // leak into other users of the same resource.
        screenshotIcon = ContextCompat.getDrawable(getContext(),
                R.drawable.action_screenshot).mutate();
        modeIcon = ContextCompat.getDrawable(getContext(),
                game.getMode() == Mode.LIGHT ? R.drawable.mode_icon_light : R.drawable.mode_icon_dark).mutate();
        optionsCircleMarginBot = getResources().getDimensionPixelSize(R.dimen.options_circle_margin_bot);
        menuIcon = ContextCompat.getDrawable(getContext(),
                R.drawable.menu_icon).mutate();
        menuIconBadged = ContextCompat.getDrawable(getContext(),
                R.drawable.menu_icon_badged).mutate();
        // If the arrow drawables cannot be loaded, the error is reported and the app restarts from
        // the splash screen, finishing this activity. prevIcon and nextIcon stay null in that
        // case.
        try {
            prevIcon = ContextCompat.getDrawable(context, R.drawable.action_navigate_previous).mutate();
            nextIcon = ContextCompat.getDrawable(context, R.drawable.action_navigate_next).mutate();
        } catch (Resources.NotFoundException e) {
            Crashlytics.logException(e);
            Intent intent = new Intent(getContext(), SplashScreenActivity.class);
            getContext().startActivity(intent);
            ((GameActivity) getContext()).finish();
        }

        // The ad SDK is initialized here only when it isn't already and progress allows an ad.
        if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)
                && LevelManager.getInstance(getContext()).shouldLoadInterstitial((GameActivity) getContext(), game.getMode())) {
            Appodeal.initialize((GameActivity) getContext(), getContext().getString(R.string.appodeal_ad_id), Appodeal.INTERSTITIAL);
        }

        // Picks a cross-promo and starts its icon download as soon as the view is built.
        loadPromo();
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) { }

    @Override
    public void onInterstitialShown() { }

    @Override
    public void onInterstitialFailedToLoad() { }

    @Override
    public void onInterstitialClicked() { }

    @Override
    public void onInterstitialClosed() {
        if(!ApplicationPrefs.Companion.getInstance(getContext()).isRemoveAdsPurchased()
                && !ApplicationPrefs.Companion.getInstance(getContext()).isPayViewHidden()) {
            if(ApplicationPrefs.Companion.getInstance(getContext()).getPayViewLevelsBeforeCount() >= ApplicationPrefs.Companion.getPayViewLevelsThreshold()) {
                ((GameCoreLayout)getParent()).showMoreGamesView();
            } else {
                ApplicationPrefs.Companion.getInstance(getContext()).setPayViewLevelsBeforeCount(
                        ApplicationPrefs.Companion.getInstance(getContext()).getPayViewLevelsBeforeCount() + 1);
            }
        }
    }

    @Override
    public void onInterstitialExpired() { }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        audioController = SoundManager.getInstance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        game.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PathPool.releaseAll();
        game.detachView(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        menuButtonRect.set(getWidth() / 2 - menuIcon.getIntrinsicWidth() / 2,
                getHeight() - optionsCircleMarginBot - menuIcon.getIntrinsicHeight() / 2,
                getWidth() / 2 + menuIcon.getIntrinsicWidth() / 2,
                getHeight() - optionsCircleMarginBot + menuIcon.getIntrinsicHeight() / 2);
        menuIcon.setBounds(menuButtonRect);
        menuIconBadged.setBounds(menuButtonRect);
        screenshotIcon.setBounds(getWidth() / 2 - screenshotIcon.getIntrinsicWidth() / 2,
                getHeight() - optionsCircleMarginBot - screenshotIcon.getIntrinsicHeight() / 2,
                getWidth() / 2 + screenshotIcon.getIntrinsicWidth() / 2,
                getHeight() - optionsCircleMarginBot + screenshotIcon.getIntrinsicHeight() / 2);
        modeIcon.setBounds(getWidth() / 2 - modeIcon.getIntrinsicWidth() / 2,
                getHeight() / 2 - modeIcon.getIntrinsicHeight() / 2,
                getWidth() / 2 + modeIcon.getIntrinsicWidth() / 2,
                getHeight() / 2 + modeIcon.getIntrinsicHeight() / 2);
    }

    /**
     * Picks one promo at random in proportion to its weight, then downloads its icon from cloud
     * storage with no size limit. On success it decodes the bytes, marks the icon as loaded and
     * counts one more display. The icon flag and the display count change only in that success
     * callback.
     */
    private void loadPromo() {
        if(GameActivity.dialogAds.size() > 0) {
            // Each promo appears as many times as its weight
            ArrayList<CrossPromo> dialogAdsWeighted = new ArrayList<>();
            for(CrossPromo ad : GameActivity.dialogAds) {
                int weight = ad.getWeight();
                for(int i = 0; i < weight; i++) {
                    dialogAdsWeighted.add(ad);
                }
            }

            // Weights 3 and 1 give a list of 4 entries, so the first promo is picked with
            // probability 3/4. With no positive weight nothing is picked.
            if (dialogAdsWeighted.isEmpty()) {
                return;
            }
            Random rand = new Random();
            promo = dialogAdsWeighted.get(rand.nextInt(dialogAdsWeighted.size()));

            if (promo != null) {
                FirebaseStorage.getInstance().getReference().child("images/crossPromos/dialogs/icons/" + promo.getIcon())
                        .getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        promoIcon = new BitmapDrawable(getContext().getResources(), bmp);
                        promoIconLoaded = true;
                        ApplicationPrefs.Companion.getInstance(getContext()).setDialogAdDisplayedCount(
                                ApplicationPrefs.Companion.getInstance(getContext()).getDialogAdDisplayedCount() + 1);
                    }
                });
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!inputEnabled || game.isPaused()) {
            return false;
        }

        if(fadeAnimator != null && fadeAnimator.isRunning()) {
            return false;
        }

        // While the more-games or rate overlay exists, touches go only to that overlay. The board
        // never sees them, even when the overlay ignores the event.
        GameCoreLayout parent = (GameCoreLayout)getParent();
        if(parent.moreGamesView != null || parent.rateView != null) {
            if(parent.moreGamesView != null && parent.moreGamesView.onTouchEvent(e)) {
                pointerIds.clear();
                return true;
            } else if(parent.rateView != null && parent.rateView.onTouchEvent(e)) {
                pointerIds.clear();
                return true;
            }
            return false;
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // ACTION_DOWN and ACTION_POINTER_DOWN both walk every pointer in the event, but
                // only pointers not yet in pointerIds act. Fingers that are already down do not
                // repeat their action.
                for (int i = 0; i < e.getPointerCount(); i++) {
                    if (!pointerIds.contains(e.getPointerId(i))) {
                        pointerIds.add(e.getPointerId(i));
                    } else {
                        continue;
                    }

                    int touchedX = (int) e.getX(i);
                    int touchedY = (int) e.getY(i);

                    lastTouchX = touchedX;
                    lastTouchY = touchedY;

                    // An open promo view gets the first chance at the touch. If it takes the
                    // touch, the pointers are forgotten.
                    if(((GameCoreLayout)getParent()).promoVisible && ((GameCoreLayout)getParent()).promoView.onTouchEvent(e)) {
                        pointerIds.clear();
                        return true;
                    }

                    // In lock state the menu and the unlock area are tested separately, so one tap
                    // can reach both if their areas overlap.
                    if (darkModeActive) {
                        if (isInMenuArea(touchedX, touchedY)) {
                            pointerIds.clear();
                            game.pause();
                        }
                        if (isInDarkModeArea(touchedX, touchedY)) {
                            game.unlockLevel();
                        }
                    } else if (!levelMode) {
                        // On the board, a tap turns the cell under it by a quarter. A tap on an
                        // empty cell falls through to the menu button, which works only when no
                        // tile is turning.
                        Node touchedNode = findNodeAt(touchedX, touchedY);
                        if (touchedNode != null) {
                            // Cells with no open sides are not turned, but the tap is still
                            // consumed.
                            if(game.getCellOpenSides(touchedNode.x, touchedNode.y).isEmpty()) {
                                return true;
                            }

                            if (!hasMoved) {
                                hasMoved = true;
                            }

                            // end() runs the earlier turn's end listener, so its rotation reaches
                            // the presenter and the node sits at its final angle. The new turn
                            // then starts from there, and quick taps add up to whole quarter
                            // turns.
                            if (nodeAnimators.containsKey(touchedNode)) {
                                nodeAnimators.get(touchedNode).end();
                                nodeAnimators.remove(touchedNode);
                            }

                            // A 150 ms animation of the node's rotation property through
                            // Node.setRotation. The presenter learns of the turn only when the
                            // animation ends.
                            ObjectAnimator animator = ObjectAnimator
                                    .ofFloat(touchedNode, "rotation", touchedNode.rotation, touchedNode.rotation + 90)
                                    .setDuration(150);
                            nodeAnimators.put(touchedNode, animator);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    audioController.playTurn();
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    nodeAnimators.remove(touchedNode);
                                    game.rotateCell(touchedNode.x, touchedNode.y);
                                }
                            });
                            animator.start();
                        } else if (isInMenuArea(touchedX, touchedY) && (nodeAnimators.size() == 0)) {
                            pointerIds.clear();
                            game.pause();
                        }
                    } else if (finished) { //Touched on level mode
                        // Without an enabled promo, one is picked again only when none exists.
                        // With a visible card, a tap inside opens the promo link, and any tap
                        // hides the card and picks a new promo.
                        if (promo == null || !promo.isEnabled()) {
                            if (promo == null) {
                                loadPromo();
                            }
                        } else if (promoRect != null && showPromo) {
                            if (promoRect.contains(touchedX, touchedY)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(promo.getRefUrl()));
                                getContext().startActivity(intent);
                            }
                            levelsPlayed = -1;
                            showPromo = false;
                            loadPromo();
                        }

                        // On the finished screen the menu button shares a screenshot and does not
                        // advance.
                        if (isInMenuArea(touchedX, touchedY)) {
                            game.shareLevel(getContext(), captureScreenshot());
                            return true;
                        }

                        // Leaves the finished state. transitioning makes draw show the new board
                        // inside the coming ripple, and input stays off until that ripple ends.
                        levelMode = false;
                        inputEnabled = false;
                        finished = false;
                        transitioning = true;
                        levelsPlayed += 1;
                        game.startNewGame(true);

                        if (pendingRefresh) {
                            pendingRefresh = false;
                            hasMoved = false;
                            parent.showPromoBanner();
                        }

                        // Rate prompt: each new level adds one to the stored counter until it
                        // reaches the threshold. After that the rate view is shown, but only when
                        // no more-games view is open.
                        if (!ApplicationPrefs.Companion.getInstance(getContext()).isRateViewHidden()) {
                            if (ApplicationPrefs.Companion.getInstance(getContext()).getRateViewLevelsBeforeCount() >= ApplicationPrefs.Companion.getRateViewLevelsThreshold()) {
                                if (parent.moreGamesView == null) {
                                    ((GameCoreLayout)getParent()).showRateView();
                                }
                            } else {
                                ApplicationPrefs.Companion.getInstance(getContext()).setRateViewLevelsBeforeCount(
                                        ApplicationPrefs.Companion.getInstance(getContext()).getRateViewLevelsBeforeCount() + 1);
                            }
                        }

                        // When no next level can be reached, the reached level number is submitted
                        // as a leaderboard score. State and security errors from the games service
                        // are only printed.
                        if (!game.canGoToNextLevel()) {
                            try {
                                game.submitLeaderboardScore(game.getMode(), game.getLevelNumber());
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            } catch (SecurityException se) {
                                se.printStackTrace();
                            }
                        }

                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // The cast picks List.remove(Object), so the pointer id is removed by value and
                // not read as a list index.
                pointerIds.remove((Integer) e.getPointerId(e.getActionIndex()));
                break;
        }
        return true;
    }

    /**
     * Renders the view into a new bitmap owned by the caller. The capturing flag hides the icon
     * and label while the view is drawn 12 dp lower, then a footer caption and the level label are
     * painted at their unshifted places.
     */
    private Bitmap captureScreenshot() {
        capturing = true;

        Bitmap screenshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenshot);
        canvas.drawColor(backgroundColor);
        canvas.save();
        canvas.translate(0, Views.dpToPx(getContext(), 12));

        draw(canvas);
        canvas.restore();

        Paint appNameTextPaint = new Paint(levelTextPaint);
        appNameTextPaint.setTextSize(Views.dpToPx(getContext(), 16));
        appNameTextPaint.setAlpha(153);
        canvas.drawText("tilepuzzle.example",
                canvas.getWidth() / 2,
                canvas.getHeight() - Views.dpToPx(getContext(), 25),
                appNameTextPaint);

        canvas.drawText(levelLabel, getWidth() / 2,
                levelMarginTop + screenshotTextSize / 2,
                levelTextPaint);

        capturing = false;

        return screenshot;
    }

    /**
     * Returns the first node in list order whose rect holds the point. Grid nodes come before
     * tutorial nodes, so a grid cell wins where the two overlap.
     */
    private Node findNodeAt(int x, int y) {
        for (Node node : nodes) {
            if (node.rect.contains(x, y)) {
                return node;
            }
        }
        return null;
    }

    private boolean isInMenuArea(int x, int y) {
        return menuButtonRect.contains(x, y);
    }

    /**
     * Needs darkModeUnlockIcon to be non-null. Touches call this only while darkModeActive, and
     * loadLevel sets that flag together with creating the icon.
     */
    private boolean isInDarkModeArea(int x, int y) {
        return darkModeBoundsRect.contains(x, y)
                || darkModeUnlockIcon.getBounds().contains(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (finished) {
            for (int i = 0; i < nodes.size(); i++) {
                nodes.get(i).draw(canvas, foregroundColor, foregroundAltColor);
            }

            for (int i = 0; i < fadingNodes.size(); i++) {
                fadingNodes.get(i).draw(canvas, foregroundColor, foregroundAltColor);
            }

            // While the promo card shows, each frame asks for another redraw.
            if(promo != null && promo.isEnabled() && promoIconLoaded && showPromo) {
                drawPromoCard(canvas);
                invalidate();
            }

            if (!capturing) {
                screenshotIcon.draw(canvas);
                canvas.drawText(levelLabel, getWidth() / 2,
                        levelMarginTop + screenshotTextSize / 2,
                        levelTextPaint);
            }

            // Tutorial captions over the completed board, chosen by mode and getLevelNumber(). None
            // appear while a previous level is shown.
            if(game.getMode() == Mode.LIGHT
                    && game.getLevelNumber() == 2
                    && !game.isPaused()) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
                textPaint.setFakeBoldText(true);
                textPaint.setTextSize(tutorialTextSize);
                textPaint.setColor(foregroundColor);


                StaticLayout textLayout = new StaticLayout(
                        getContext().getString(R.string.level1LightTutorialWinningString),
                        textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                        1.0F, 0, false);
                canvas.save();
                canvas.translate(0, canvas.getHeight() / 4);
                textLayout.draw(canvas);
                canvas.restore();
            }

            if(game.getMode() == Mode.LIGHT
                    && game.getLevelNumber() == 3
                    && !game.isPaused()) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
                textPaint.setFakeBoldText(true);
                textPaint.setTextSize(tutorialTextSize);
                textPaint.setColor(foregroundColor);


                StaticLayout textLayout = new StaticLayout(
                        getContext().getString(R.string.level2LightTutorialWinningString),
                        textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                        1.0F, 0, false);
                canvas.save();
                canvas.translate(0, canvas.getHeight() / 4);
                textLayout.draw(canvas);
                canvas.restore();
            }

            if(game.getMode() != Mode.LIGHT
                    && game.getLevelNumber() == 2
                    && !game.isPaused()) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
                textPaint.setFakeBoldText(true);
                textPaint.setTextSize(tutorialTextSize);
                textPaint.setColor(foregroundAltColor);


                StaticLayout textLayout = new StaticLayout(
                        getContext().getString(R.string.level2LightTutorialWinningString),
                        textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                        1.0F, 0, false);
                canvas.save();
                canvas.translate(0, canvas.getHeight() / 4);
                textLayout.draw(canvas);
                canvas.restore();
            }
        } else if (transitioning) {
            canvas.drawColor(primaryColor);

            drawBoard(canvas);

            if (game.shouldShowMenuNotification()) {
                menuIconBadged.draw(canvas);
            } else {
                menuIcon.draw(canvas);
            }

            canvas.save();
            canvas.clipPath(ripplePath, Region.Op.DIFFERENCE);
            canvas.drawColor(previousBackgroundColorValue);
            for (int i = 0; i < fadingNodes.size(); i++) {
                fadingNodes.get(i).draw(canvas, previousForegroundColor, previousForegroundAltColor);
            }

            if (!capturing) {
                screenshotIcon.draw(canvas);
                canvas.drawText(levelLabel, getWidth() / 2,
                        levelMarginTop + screenshotTextSize / 2,
                        levelTextPaint);
            }

            canvas.restore();
        } else if (!levelMode) {
            drawBoard(canvas);

            if (game.shouldShowMenuNotification()) {
                menuIconBadged.draw(canvas);
            } else {
                menuIcon.draw(canvas);
            }
        } else {
            canvas.drawColor(backgroundColor);
            for (int i = 0; i < fadingNodes.size(); i++) {
                fadingNodes.get(i).draw(canvas, foregroundColor, foregroundAltColor);
            }

            if (!capturing) {
                screenshotIcon.draw(canvas);
                canvas.drawText(levelLabel, getWidth() / 2,
                        levelMarginTop + screenshotTextSize / 2,
                        levelTextPaint);
            }

            canvas.save();
            canvas.clipPath(ripplePath, Region.Op.DIFFERENCE);
            canvas.drawColor(primaryColor);
            drawBoard(canvas);
            canvas.restore();
        }

        // The overlay is also drawn while a fade runs, so fading out stays visible until the end.
        if (game.isPaused() || (fadeAnimator != null && fadeAnimator.isRunning())) {
            // The width is measured on a fixed five-digit label, so the arrows keep their place as
            // the level number changes.
            float lineWidth = optionsTextPaint.measureText("#99999") + optionsCircleMarginBot / 2;
            int arrowOffsetY;
            // The row's height depends on the parent's top strip in light mode and on its bottom
            // strip in dark mode, both measured from the mode icon.
            if(game.getMode() == Mode.LIGHT) {
                arrowOffsetY = modeIcon.getBounds().top + ((GameCoreLayout) getParent()).topRect.height() / 2
                        + optionsTextSize/4*3 - optionsCircleMarginBot/4;
            } else {
                arrowOffsetY = modeIcon.getBounds().bottom - ((GameCoreLayout) getParent()).bottomRect.height() / 2
                        + optionsCircleMarginBot/2;
            }

            float arrowOffsetX = lineWidth / 2.0F;


            // The arrows sit on each side of the centred number, half the line width from the
            // centre, and are raised by a third of the text size.
            prevArrowRect.set((int) (getWidth() / 2 - arrowOffsetX - prevIcon.getIntrinsicWidth()),
                    arrowOffsetY - prevIcon.getIntrinsicHeight() / 2 - optionsTextSize/3,
                    (int) (getWidth() / 2 - arrowOffsetX),
                    arrowOffsetY + prevIcon.getIntrinsicHeight() / 2 - optionsTextSize/3);
            prevIcon.setBounds(prevArrowRect);

            nextArrowRect.set((int) (getWidth() / 2 + arrowOffsetX),
                    arrowOffsetY - nextIcon.getIntrinsicHeight() / 2 - optionsTextSize/3,
                    (int) (getWidth() / 2 + arrowOffsetX + nextIcon.getIntrinsicWidth()),
                    arrowOffsetY + nextIcon.getIntrinsicHeight() / 2 - optionsTextSize/3);
            nextIcon.setBounds(nextArrowRect);

            modeIcon.draw(canvas);

            canvas.drawText("#" + game.getLevelNumber(),
                    getWidth() / 2,
                    arrowOffsetY,
                    optionsTextPaint);

            // Arrow alpha follows whether a level can be reached only while no fade runs. During a
            // fade, updateOverlayFrame sets it.
            if(fadeAnimator == null || !fadeAnimator.isRunning()) {
                prevIcon.setAlpha(game.canGoToPreviousLevel() ? 255 : 80);
                nextIcon.setAlpha(game.canGoToNextLevel() ? 255 : 80);
            }

            if(fadeAnimator == null || !fadeAnimator.isRunning()) {
                game.isPaused();
            }

            prevIcon.draw(canvas);
            nextIcon.draw(canvas);
        }
    }

    /**
     * Builds the card's geometry from the view size on every frame. For example, with width 1080,
     * height 1920 and a menu top of 1700, the card spans x 67 to 1013 and y 1316 to 1594.
     */
    private void drawPromoCard(Canvas canvas) {
        promoRect = new Rect(getWidth() / 16, menuIcon.getBounds().top - getHeight() / 5,
                getWidth() - getWidth() / 16, menuIcon.getBounds().top - getHeight() / 18);
        Paint strokePaint = new Paint();
        Paint fillPaint = new Paint();
        Paint buttonPaint = new Paint();
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(Views.dpToPx(getContext(), 18));
        textPaint.setColor(foregroundAltColor);
        Path canvasPath = new Path();

        // A rectangle whose bottom edge has a tail with its tip at the right edge, just above the
        // menu icon, between three quarters and seven eighths of the width.
        canvasPath.moveTo(promoRect.left, promoRect.top);
        canvasPath.lineTo(promoRect.right, promoRect.top);
        canvasPath.lineTo(promoRect.right, promoRect.bottom);
        canvasPath.lineTo(getWidth() - getWidth() / 8, promoRect.bottom);
        canvasPath.lineTo(promoRect.right, menuIcon.getBounds().top + getHeight() / 22);
        canvasPath.lineTo(getWidth() - getWidth() / 4, promoRect.bottom);
        canvasPath.lineTo(promoRect.left, promoRect.bottom);
        canvasPath.close();

        // The outline is stroked first. The white fill is drawn after it and covers the inner half
        // of the stroke.
        strokePaint.setColor(foregroundColor);
        strokePaint.setStrokeWidth(10);
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(canvasPath, strokePaint);

        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(canvasPath, fillPaint);

        canvas.drawText(promo.getTitle(), promoRect.left + promoRect.width()/4,
                promoRect.top + promoRect.height()/4, textPaint);

        textPaint.setTextSize(Views.dpToPx(getContext(), 16));
        StaticLayout textLayout = new StaticLayout(promo.getText(),
                textPaint, promoRect.width()*3/4 - promoRect.width()/16,
                Layout.Alignment.ALIGN_NORMAL,1.0F, 0, false);
        canvas.save();
        canvas.translate(promoRect.left + promoRect.width()/4,
                promoRect.top + promoRect.height()/4 + promoRect.height()/16);
        textLayout.draw(canvas);
        canvas.restore();

        // With the card above (left 67, width 946), this gives 67 + 236 - 67 - 20 = 216 px. The
        // icon is a square of that size, 10 px in from the left and centred vertically.
        int iconWidth = promoRect.left + promoRect.width()/4 - promoRect.width()/14 - 20;

        if(promoIcon != null) {
            promoIcon.setBounds(promoRect.left + 10, promoRect.top + (promoRect.height() - iconWidth) / 2,
                    promoRect.left + 10 + iconWidth, promoRect.bottom - (promoRect.height() - iconWidth) / 2);
            promoIcon.draw(canvas);
        }

        buttonPaint.setStyle(Paint.Style.FILL);
        buttonPaint.setColor(backgroundColor);

        // The button fills the right part of the card, from the middle to one sixteenth of the
        // width from its right edge, and it is a quarter of the card's height tall.
        Rect buttonRect = new Rect(promoRect.right - promoRect.width()/2,
                promoRect.bottom - promoRect.height()/4 - promoRect.height()/16,
                promoRect.right - promoRect.width()/16, promoRect.bottom - promoRect.height()/16);
        Path buttonPath = new Path();

        buttonPath.moveTo(buttonRect.left + 20, buttonRect.top);
        buttonPath.lineTo(buttonRect.right - 20, buttonRect.top);
        buttonPath.arcTo(new RectF(buttonRect.right - 40, buttonRect.top,
                buttonRect.right, buttonRect.top + 40), 270, 90, false);
        buttonPath.lineTo(buttonRect.right, buttonRect.bottom - 20);
        buttonPath.arcTo(new RectF(buttonRect.right - 40, buttonRect.bottom - 40,
                buttonRect.right, buttonRect.bottom), 0, 90, false);
        buttonPath.lineTo(buttonRect.left, buttonRect.bottom);
        buttonPath.arcTo(new RectF(buttonRect.left, buttonRect.bottom + 20,
                buttonRect.left + 20, buttonRect.bottom), 90, 90, false);
        buttonPath.lineTo(buttonRect.left, buttonRect.top);
        buttonPath.arcTo(new RectF(buttonRect.left, buttonRect.top,
                buttonRect.left + 40, buttonRect.top + 20), 180, 90, false);
        buttonPath.close();

        canvas.drawPath(buttonPath, buttonPaint);

        TextPaint buttonTextPaint = new TextPaint();
        if(game.getMode() == Mode.LIGHT) {
            buttonTextPaint.setColor(foregroundColor);
        } else {
            buttonTextPaint.setColor(foregroundAltColor);
        }
        buttonTextPaint.setTextSize(Views.dpToPx(getContext(), 14));
        // The label is wrapped to half the button's width and shifted so that it lands over the
        // button.
        StaticLayout buttonTextLayout = new StaticLayout("PLAY NOW",
                buttonTextPaint, (promoRect.right - promoRect.width()/16 - (promoRect.right - promoRect.width()/2))/2,
                Layout.Alignment.ALIGN_CENTER,1.0F, 0, false);

        canvas.save();
        canvas.translate(promoRect.right - promoRect.width()/16 - promoRect.width()/24 - (promoRect.right - promoRect.width()/2)/2,
                promoRect.bottom - promoRect.height()/12 - promoRect.height()/8 - promoRect.height()/16);
        buttonTextLayout.draw(canvas);
        canvas.restore();
    }

    private void drawBoard(Canvas canvas){
        // In lock state the board is not drawn; the unlock icon and the price take its place.
        // Otherwise the live nodes are painted in the text colours, with the tutorial captions of
        // the first levels.
        if (darkModeActive) {
            layoutDarkModeButtons();
            darkModeUnlockIcon.draw(canvas);
            priceOutlineIcon.draw(canvas);
            Rect priceOutlineBounds = priceOutlineIcon.getBounds();
            // "∞" stands in until a price has been received.
            if (darkModePrice == null) darkModePrice = "∞";
            canvas.drawText(darkModePrice, priceOutlineBounds.centerX(),
                    priceOutlineBounds.bottom - priceTextPaint.getTextSize() / 2 - Views.dpToPx(getContext(), 1),
                    priceTextPaint);
        } else {
            for (int i = 0; i < nodes.size(); i++) {
                nodes.get(i).draw(canvas, primaryTextColor, secondaryTextColor);
            }

            if (game.getMode() == Mode.LIGHT
                    && game.getLevelNumber() == 1
                    && !game.isWon()
                    && !game.isPaused()) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
                textPaint.setFakeBoldText(true);
                textPaint.setTextSize(tutorialTextSize);
                textPaint.setColor(secondaryTextColor);


                StaticLayout textLayout = new StaticLayout(
                        getContext().getString(R.string.level1LightTutorialString),
                        textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                        1.0F, 0, false);
                canvas.save();
                canvas.translate(0, canvas.getHeight() / 4);
                textLayout.draw(canvas);
                canvas.restore();
            }

            if (game.getMode() == Mode.LIGHT
                    && game.getLevelNumber() == 2
                    && !game.isWon()
                    && !game.isPaused()) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
                textPaint.setFakeBoldText(true);
                textPaint.setTextSize(tutorialTextSize);
                textPaint.setColor(secondaryTextColor);

                StaticLayout textLayout = new StaticLayout(
                        getContext().getString(R.string.level2LightTutorialString),
                        textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                        1.0F, 0, false);
                canvas.save();
                canvas.translate(0, canvas.getHeight() / 4);
                textLayout.draw(canvas);
                canvas.restore();
            }

            if (game.getMode() != Mode.LIGHT
                    && game.getLevelNumber() == 1
                    && !game.isWon()
                    && !game.isPaused()) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
                textPaint.setFakeBoldText(true);
                textPaint.setTextSize(tutorialTextSize);
                textPaint.setColor(primaryTextColor);

                StaticLayout textLayout = new StaticLayout(
                        getContext().getString(R.string.level1DarkTutorialString),
                        textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                        1.0F, 0, false);
                canvas.save();
                canvas.translate(0, canvas.getHeight() / 4);
                textLayout.draw(canvas);
                canvas.restore();
            }
        }
    }

    private void layoutDarkModeButtons() {
        // Bounds are set only while empty. loadLevel creates fresh drawables for each dark load,
        // so they are laid out again for the current view size. The lock sits just above
        // lockMargin below the centre, and the price outline sits one icon height further down.
        if ((darkModeUnlockIcon != null) && darkModeUnlockIcon.getBounds().isEmpty())
            darkModeUnlockIcon.setBounds(getWidth() / 2 - darkModeUnlockIcon.getIntrinsicWidth() / 2,
                    getHeight() / 2 - darkModeUnlockIcon.getIntrinsicHeight() + lockMargin,
                    getWidth() / 2 + darkModeUnlockIcon.getIntrinsicWidth() / 2,
                    getHeight() / 2 + lockMargin);
        if ((priceOutlineIcon != null) && priceOutlineIcon.getBounds().isEmpty()) {
            priceOutlineIcon.setBounds(getWidth() / 2 - priceOutlineIcon.getIntrinsicWidth() / 2,
                    getHeight() / 2 + priceOutlineIcon.getIntrinsicHeight() + lockMargin,
                    getWidth() / 2 + priceOutlineIcon.getIntrinsicWidth() / 2,
                    getHeight() / 2 + priceOutlineIcon.getIntrinsicHeight() * 2 + lockMargin);
            darkModeBoundsRect.set(priceOutlineIcon.copyBounds());
        }
    }

    /**
     * null or empty prices show "∞". The redraw shows the new text at once.
     */
    public void setDarkModePrice(String price) {
        if (price == null || price.length() == 0) {
            darkModePrice = "∞";
        } else {
            darkModePrice = price;
        }
        invalidate();
    }

    public void loadLevel(int colorHue, boolean animated, boolean animatedViaTouch, boolean darkMode) {
        // Recorded first, because draw and the touch handling read it as soon as the view is
        // invalidated.
        darkModeActive = darkMode;
        // Renderers are created once per view, and the getMode() value at that first call fixes
        // which set is used.
        if (singleTile == null) {
            singleTile = game.getMode() == Mode.LIGHT ?
                    new LightSingleTile() :
                    new DarkSingleTile();
            lineTile = game.getMode() == Mode.LIGHT ?
                    new LightLineTile() :
                    new DarkLineTile();
            cornerTile = game.getMode() == Mode.LIGHT ?
                    new LightCornerTile() :
                    new DarkCornerTile();
            tripleTile = game.getMode() == Mode.LIGHT ?
                    new LightTriTile() :
                    new DarkTriTile();
            crossTile = game.getMode() == Mode.LIGHT ?
                    new LightCrossTile() :
                    new DarkCrossTile();
            eyeTile = game.getMode() == Mode.LIGHT ?
                    new LightEyeTile() :
                    new LightEyeTile();
            specialTile = new LightTutorialTile();
        }

        // The tile size is computed before the colours change. applyColorTheme must run before the
        // background is set again here, because it reads the old background as the previous
        // colour.
        computeTileSize();
        applyColorTheme(colorHue);

        // Lock drawables are fetched fresh and tinted to the text colour. If the game is paused,
        // they start in their dimmed overlay state, matching setOverlayVisible.
        if (darkMode) {
            darkModeUnlockIcon = ContextCompat.getDrawable(getContext(), R.drawable.dark_mode_unlock);
            priceOutlineIcon = ContextCompat.getDrawable(getContext(), R.drawable.price_outline);
            priceTextPaint.setColor(primaryTextColor);
            OutlineTinter.tint(darkModeUnlockIcon, primaryTextColor);
            OutlineTinter.tint(priceOutlineIcon, primaryTextColor);

            if (game.isPaused()) {
                darkModeUnlockIcon.setAlpha(30);
                priceOutlineIcon.setAlpha(0);
                priceTextPaint.setAlpha(0);
            }

            game.initDarkUnlockPrice();
        } else {
            darkModeUnlockIcon = null;
            priceOutlineIcon = null;
        }

        // The menu icons start hidden. The fade or ripple raises them to alpha 125, and a load
        // without animation sets 125 at once.
        OutlineTinter.tint(menuIcon, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
        OutlineTinter.tint(menuIconBadged, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
        menuIcon.setAlpha(0);
        menuIconBadged.setAlpha(0);

        // Each renderer is first initialised with true. If any throws IllegalStateException, all
        // of them are initialised again with false.
        try {
            singleTile.init(tileSize, true);
            lineTile.init(tileSize, true);
            cornerTile.init(tileSize, true);
            cornerTile.init(tileSize, true);
            tripleTile.init(tileSize, true);
            crossTile.init(tileSize, true);
            eyeTile.init(tileSize, true);
            specialTile.init(tileSize, true);
        } catch (IllegalStateException e) {
            singleTile.init(tileSize, false);
            lineTile.init(tileSize, false);
            cornerTile.init(tileSize, false);
            cornerTile.init(tileSize, false);
            tripleTile.init(tileSize, false);
            crossTile.init(tileSize, false);
            eyeTile.init(tileSize, false);
            specialTile.init(tileSize, false);
        }

        // Centres the grid with integer arithmetic. For example, a width of 1080, 5 columns and a
        // tile size of 200 give 540 - 500 = 40. Vertically the space left after boardShift is
        // centred.
        boardOffsetX = viewWidth / 2 - game.getColumnCount() * tileSize / 2;
        boardOffsetY = (viewHeight - boardShift) / 2.0F - game.getRowCount() * tileSize / 2;

        nodes.clear();
        // x runs over getColumnCount() and y over getRowCount(), the same extents computeTileSize
        // divides by.
        for (int x = 0; x < game.getColumnCount(); x++) {
            for (int y = 0; y < game.getRowCount(); y++) {
                Node node = createNode(x, y, primaryTextColor, secondaryTextColor, false);
                node.alpha = 255;
                nodes.add(node);
            }
        }

        // On the first light level, before it is won, two tutorial nodes are laid over cells (0,0)
        // and (2,1).
        if (game.getMode() == Mode.LIGHT
                && game.getLevelNumber() == 1
                && !game.isWon()) { // Load tutorial tiles
            Node node = createSpecialNode(0, 0, primaryTextColor, secondaryTextColor, false);
            node.alpha = 255;
            nodes.add(node);
            node = createSpecialNode(2, 1, primaryTextColor, secondaryTextColor, false);
            node.alpha = 255;
            nodes.add(node);
        }

        // Ids left over from before the load would otherwise block the next touches of those
        // pointers.
        pointerIds.clear();

        if (animated) {
            final List<Animator> revealAnimators = new ArrayList<>();
            final int minDuration = 400;
            final int maxDuration = 1000;
            final ValueAnimator windowColorAnimator = new ValueAnimator();
            // Touch-started transition: a ripple grows from the last touch point and recolours the
            // icons at once. Once the ripple passes 40% of its fraction, the tile reveals start,
            // exactly once.
            if (animatedViaTouch) {
                OutlineTinter.tint(modeIcon, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
                OutlineTinter.tint(prevIcon, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
                OutlineTinter.tint(nextIcon, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
                final int x = lastTouchX;
                final int y = lastTouchY;
                windowColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean trigger = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        menuIcon.setAlpha((int) (animation.getAnimatedFraction() * 125.0f));
                        menuIconBadged.setAlpha((int) (animation.getAnimatedFraction() * 125.0f));
                        ripplePath.rewind();
                        ripplePath.addCircle(x, y, (int) animation.getAnimatedValue(), Path.Direction.CW);
                        invalidate();
                        if (!trigger && animation.getAnimatedFraction() > 0.4) {
                            audioController.playNewLevel();
                            for (int i = 0; i < revealAnimators.size(); i++) {
                                revealAnimators.get(i).start();
                            }
                            trigger = true;
                        }
                    }
                });
                // The radius ends at the view's diagonal, which covers the view from any touch
                // point. For 1080 x 1920 that is about 2202 px.
                windowColorAnimator.setIntValues(0, (int) Math.sqrt(Math.pow(getWidth(), 2.0d) + Math.pow(getHeight(), 2.0d)));
                windowColorAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
                windowColorAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        inputEnabled = false;
                        // Before API 18, clipPath does not work with hardware acceleration, so the
                        // view draws in software while the ripple runs and is set back to a
                        // hardware layer afterwards.
                        if (!isHardwareLayerSupported()) {
                            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isHardwareLayerSupported()) {
                            setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        transitioning = false;
                        inputEnabled = true;
                        wasAnimated = true;
                        // The old snapshot in fadingNodes stays outside the ripple until it has
                        // covered the view. It is cleared before the cached bitmaps it draws are
                        // recycled.
                        fadingNodes.clear();
                        for (Bitmap b : bitmapCache.values()) {
                            if (!b.isRecycled()) b.recycle();
                        }
                        bitmapCache.clear();
                        setBackgroundColor(primaryColor);
                    }
                });
            } else {
                // Without a touch, the background fades from its previous colour to primaryColor
                // while the icons and the level text fade between the old and new text colours.
                // The tile reveals start only when the fade ends.
                final ValueAnimator iconColorAnimator = new ValueAnimator();

                iconColorAnimator.setObjectValues(game.getMode() == Mode.LIGHT ? previousSecondaryTextColor : previousPrimaryTextColor,
                        game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
                iconColorAnimator.addUpdateListener(animation -> applyAnimatedColor(animation));
                iconColorAnimator.setEvaluator(argbEvaluator);
                iconColorAnimator.setDuration(maxDuration);

                windowColorAnimator.setObjectValues(previousBackgroundColorValue, primaryColor);
                windowColorAnimator.addUpdateListener(animation -> applyFadeFrame(animation));
                windowColorAnimator.setEvaluator(argbEvaluator);
                windowColorAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        iconColorAnimator.start();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        inputEnabled = true;
                        wasAnimated = true;
                        fadingNodes.clear();
                        transitioning = false;
                        for (Animator animator : revealAnimators) {
                            animator.start();
                        }
                    }
                });
            }
            windowColorAnimator.setDuration(maxDuration);
            // The spread of start delays grows with the tile count. 104 tiles give up to 1250 +
            // 750, so delays run from 0 to 1999 ms. An empty board still gives a positive bound of
            // 750.
            int maxStartDelay = (nodes.size() * 1250) / 104;
            // Each tile animates its fraction from 0 to 1 over 400 ms through Node.setFraction.
            // draw passes the fraction on to the renderer.
            for (int i = 0; i < nodes.size(); i++) {
                ObjectAnimator nodeAnimator =
                        ObjectAnimator
                                .ofFloat(nodes.get(i), "fraction", 0.0f, 1.0f)
                                .setDuration(minDuration);
                nodeAnimator.setStartDelay(random.nextInt(maxStartDelay + 750));
                nodeAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
                revealAnimators.add(nodeAnimator);
            }
            // Input stays off until the window animator's end listener turns it back on.
            inputEnabled = false;

            // The window animator is handed to Views.runAfterMeasure and a layout is requested
            // right after, tying the start to that layout pass.
            Views.runAfterMeasure(this, () -> startAnimator(windowColorAnimator));
            requestLayout();
        } else {
            // Without animation, the final colours, alphas and full tile fractions are applied at
            // once, and input is enabled.
            OutlineTinter.tint(modeIcon, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
            OutlineTinter.tint(prevIcon, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
            OutlineTinter.tint(nextIcon, game.getMode() == Mode.LIGHT ? secondaryTextColor : primaryTextColor);
            setBackgroundColor(primaryColor);
            menuIcon.setAlpha(125);
            menuIconBadged.setAlpha(125);
            inputEnabled = true;
            for (Node node : nodes) {
                node.fraction = 1.0f;
            }
        }
    }

    /**
     * One fade frame: tints the overlay icons and the level number text to the interpolated
     * colour.
     */
    private void applyAnimatedColor(ValueAnimator animation) {
        int currentColor = (int) animation.getAnimatedValue();
        OutlineTinter.tint(modeIcon, currentColor);
        OutlineTinter.tint(prevIcon, currentColor);
        OutlineTinter.tint(nextIcon, currentColor);
        optionsTextPaint.setColor(currentColor);
    }

    /**
     * One fade frame. Input is switched off again on every frame, the background takes the
     * interpolated colour, and the menu icons rise towards alpha 125.
     */
    private void applyFadeFrame(ValueAnimator animation) {
        inputEnabled = false;
        setBackgroundColor((int) animation.getAnimatedValue());
        menuIcon.setAlpha((int) (animation.getAnimatedFraction() * 125.0f));
        menuIconBadged.setAlpha((int) (animation.getAnimatedFraction() * 125.0f));
    }

    private static void startAnimator(ValueAnimator valueAnimator) {
        valueAnimator.start();
    }

    /**
     * Takes the largest whole cell size that fits both axes, then floors it to an even number
     * capped at the resource maximum. When the height alone gives cells below the maximum, the
     * space between the minimum top padding and the bottom padding is used to grow the cells, up
     * to the maximum.
     */
    private void computeTileSize() {
        int padding = getResources().getDimensionPixelSize(R.dimen.scene_padding_left_right);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.scene_padding_top_bot);
        int maxTileSize = getResources().getDimensionPixelSize(R.dimen.tile_size);
        float horizontalTileSize = ((float) ((int) (((float) (viewWidth - (padding * 2))) / ((float) Math.max(1, game.getColumnCount())))));
        float verticalTileSize = ((float) ((int) (((float) (viewHeight - (verticalPadding * 2))) / ((float) Math.max(1, game.getRowCount())))));
        if (verticalTileSize < ((float) maxTileSize)) {
            float verticalTileShiftTop = (float) getResources().getDimensionPixelSize(R.dimen.scene_padding_top_min);
            float verticalTileShiftBot = (float) verticalPadding;
            float availableVerticalSpace = ((float) viewHeight) - verticalTileShiftTop - verticalTileShiftBot;
            // Example: height 1920, vertical padding 300, minimum top 100, maximum 200, 8 rows.
            // Cells start at 165, the spare space is 1520 - 1320 = 200 and the cap is 35 * 8 =
            // 280. The shift is 200 and cells grow to 190, which puts the board's top at y = 100.
            float maxExpectedShift = (((float) maxTileSize) - verticalTileSize) * ((float) game.getRowCount());
            float totalVerticalShift = Math.min(availableVerticalSpace - (((float) game.getRowCount()) * verticalTileSize), maxExpectedShift);
            boardShift = totalVerticalShift;
            verticalTileSize += totalVerticalShift / ((float) game.getRowCount());
        } else {
            boardShift = 0.0f;
        }
        tileSize = (int) Math.min((float) maxTileSize, ((float) Math.floor((double) (Math.min(verticalTileSize, horizontalTileSize) / 2.0f))) * 2.0f);
    }

    /**
     * The old colours are kept only once a background exists, that is from the second call on. The
     * background is always a plain colour set with setBackgroundColor, which allows the cast. Dark
     * mode uses the same four HSV recipes with their roles swapped. The parent must be a
     * GameCoreLayout; it is told to update its colours.
     */
    public void applyColorTheme(int hue) {
        if (getBackground() != null) {
            previousBackgroundColorValue = ((ColorDrawable) getBackground()).getColor();
            previousForegroundAltColor = foregroundAltColor;
            previousForegroundColor = foregroundColor;
            previousSecondaryTextColor = secondaryTextColor;
            previousPrimaryTextColor = primaryTextColor;
        }

        if (game.getMode() == Mode.LIGHT) {
            primaryColor = Color.HSVToColor(new float[]{hue, 0.1f, 0.91f});
            primaryTextColor = Color.HSVToColor(new float[]{hue, 0.1f, 0.91f});
            secondaryTextColor = Color.HSVToColor(new float[]{hue, 0.42f, 0.58f});
            backgroundColor = Color.HSVToColor(new float[]{hue, 0.92f, 0.2f});
            foregroundColor = Color.HSVToColor(new float[]{hue, 0.85f, 0.97f});
            foregroundAltColor = Color.HSVToColor(new float[]{hue, 0.92f, 0.2f});
            optionsTextPaint.setColor(secondaryTextColor);
        } else {
            primaryColor = Color.HSVToColor(new float[]{hue, 0.92f, 0.2f});
            primaryTextColor = Color.HSVToColor(new float[]{hue, 0.85f, 0.97f});
            secondaryTextColor = Color.HSVToColor(new float[]{hue, 0.92f, 0.2f});
            backgroundColor = Color.HSVToColor(new float[]{hue, 0.1f, 0.91f});
            foregroundColor = Color.HSVToColor(new float[]{hue, 0.1f, 0.91f});
            foregroundAltColor = Color.HSVToColor(new float[]{hue, 0.42f, 0.58f});
            optionsTextPaint.setColor(primaryTextColor);
        }
        ((GameCoreLayout) getParent()).updateColors();
    }

    /**
     * Starts the level-complete ripple. It turns input off, enters levelMode, reports the
     * completion, snapshots the board into fadingNodes and grows a circle from the last touch over
     * one second. When the ripple ends it shows an interstitial or marks the promo card, then
     * calls finishLevelTransition.
     */
    public void startLevelReveal(int levelNumber) {
        inputEnabled = false;
        levelMode = true;
        ((GameActivity) getContext()).getSessionManager().onLevelCompleted(game.getMode() == Mode.LIGHT, levelNumber);
        if (wasAnimated) {
            wasAnimated = false;
            hideSystemUiPlaceholder();
        }


        // The label and screenshot icon take the colour that contrasts with the finished screen's
        // background in each mode.
        int levelColor = game.getMode() == Mode.LIGHT ? (foregroundColor) : (foregroundAltColor);
        levelLabel = "#" + levelNumber;

        levelTextPaint.setColor(levelColor);
        OutlineTinter.tint(screenshotIcon, levelColor);

        for (int x = 0; x < game.getColumnCount(); x++) {
            for (int y = 0; y < game.getRowCount(); y++) {
                // Snapshot nodes draw copied bitmaps and not the shared renderers, so they keep
                // these colours while the next level prepares the renderers again.
                Node node = createNode(x, y, foregroundColor, foregroundAltColor, true);
                node.fraction = 1.0f;
                node.alpha = 255;
                fadingNodes.add(node);
            }
        }
        int x = lastTouchX;
        int y = lastTouchY;
        ValueAnimator windowColorAnimator = new ValueAnimator();
        windowColorAnimator.addUpdateListener(animation -> updateRipple(x, y, animation));
        windowColorAnimator.setDuration(1000L);
        windowColorAnimator.setIntValues(0, (int) Math.sqrt(Math.pow(getWidth(), 2.0d) + Math.pow(getHeight(), 2.0d)));
        windowColorAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
        windowColorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isHardwareLayerSupported()) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An interstitial is shown only if it has finished loading, and the SDK is
                // initialised on demand when needed. Otherwise the promo card needs at least 4
                // levels played since the last promo tap, more than 20 light levels reached and
                // ads not removed.
                if (LevelManager.getInstance(getContext()).shouldShowInterstitial((GameActivity) getContext(), game.getMode(), false)) {
                    if (!Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
                        Appodeal.initialize((GameActivity) getContext(), getContext().getString(R.string.appodeal_ad_id), Appodeal.INTERSTITIAL);
                    }
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(GameActivity.currentActivity, Appodeal.INTERSTITIAL);
                    }
                } else if(levelsPlayed >= 4 && LevelManager.getInstance(getContext())
                        .getMaximumLevelNumber(Mode.LIGHT) > 20
                        && !ApplicationPrefs.Companion.getInstance(getContext()).isRemoveAdsPurchased()) {
                    showPromo = true;
                    invalidate();
                }

                finishLevelTransition();
            }
        });
        windowColorAnimator.start();
        audioController.playShift();
    }

    /**
     * One ripple frame: rebuilds the shared circle at the animated radius and redraws.
     */
    private void updateRipple(int x, int y, ValueAnimator animation) {
        ripplePath.rewind();
        ripplePath.addCircle(x, y, (int) animation.getAnimatedValue(), Path.Direction.CW);
        invalidate();
    }

    /**
     * Enters the finished state. The ad SDK is initialised once the current level reaches 9 and
     * ads are not removed. Emptying nodes means only the snapshot is drawn and no board tap can
     * find a tile.
     */
    private void finishLevelTransition() {
        inputEnabled = true;
        if (!ApplicationPrefs.Companion.getInstance(getContext()).isRemoveAdsPurchased() && !Appodeal.isInitialized(Appodeal.INTERSTITIAL)
                && LevelManager.getInstance(getContext()).getCurrentLevelNumber(game.getMode()) >= 9) {
            Appodeal.initialize((GameActivity) getContext(), getContext().getString(R.string.appodeal_ad_id), Appodeal.INTERSTITIAL);
        }
        if (!isHardwareLayerSupported()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        finished = true;
        setBackgroundColor(backgroundColor);
        nodes.clear();
        invalidate();
    }

    /**
     * With animation, any running fade is ended first, jumping it to its final values, before the
     * new fade starts. Without animation, the final alphas are applied at once. Shown means opaque
     * controls and tiles dimmed to 30; hidden means the reverse, with the price outline at 77.
     */
    public void setOverlayVisible(boolean visible, boolean animated) {
        if (animated) {
            if (fadeAnimator != null) {
                fadeAnimator.end();
            }
            animateOverlay(visible);
        } else {
            if (visible) {
                modeIcon.setAlpha(255);
                optionsTextPaint.setAlpha(255);
                prevIcon.setAlpha(game.canGoToPreviousLevel() ? 255 : 80);
                nextIcon.setAlpha(game.canGoToNextLevel() ? 255 : 80);
                BaseTile.setGlobalAlpha(30);
                if (darkModeActive) {
                    darkModeUnlockIcon.setAlpha(30);
                    priceOutlineIcon.setAlpha(0);
                    priceTextPaint.setAlpha(0);
                }
            } else {
                modeIcon.setAlpha(0);
                optionsTextPaint.setAlpha(0);
                BaseTile.setGlobalAlpha(255);
                if (darkModeActive) {
                    darkModeUnlockIcon.setAlpha(255);
                    priceOutlineIcon.setAlpha(77);
                    priceTextPaint.setAlpha(255);
                }
            }
            invalidate();
        }
    }

    /**
     * The animated value runs from 255 to 30 when showing and from 30 to 255 when hiding. It is
     * applied to the tiles and the lock icon, while the other items use the animated fraction.
     */
    public void animateOverlay(boolean show) {
        int startColor = show ? 255 : 30;
        int endColor = !show ? 255 : 30;

        fadeAnimator = new ValueAnimator();
        fadeAnimator.setIntValues(startColor, endColor);
        fadeAnimator.setDuration(400L);
        fadeAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
        fadeAnimator.addUpdateListener(animation -> updateOverlayFrame(show, animation));
        fadeAnimator.start();
    }

    /**
     * Example while showing, at fraction 0.5: the mode icon and text are at 127, an unavailable
     * arrow at 40 of its 80, and the tiles at 142. The price outline and text fade the opposite
     * way: out when showing, in when hiding.
     */
    private void updateOverlayFrame(boolean show, ValueAnimator animation) {
        int color = (int) (animation.getAnimatedFraction() * 255.0f);
        if (!show) {
            color = 255 - color;
        }
        modeIcon.setAlpha(color);
        optionsTextPaint.setAlpha(color);

        int prevMaxAlpha = (game.canGoToPreviousLevel() ? 255 : 80);
        int prevAlpha = (int) (animation.getAnimatedFraction() * prevMaxAlpha);
        prevIcon.setAlpha(!show ? prevMaxAlpha - prevAlpha : prevAlpha);
        int nextMaxAlpha = (game.canGoToNextLevel() ? 255 : 80);
        int nextAlpha = (int) (animation.getAnimatedFraction() * nextMaxAlpha);
        nextIcon.setAlpha(!show ? nextMaxAlpha - nextAlpha : nextAlpha);

        int menuColor = (int) animation.getAnimatedValue();

        if (darkModeActive) {
            darkModeUnlockIcon.setAlpha(menuColor);
            int lockColor = (int) (animation.getAnimatedFraction() * 77.0f);
            priceOutlineIcon.setAlpha(show ? 77 - lockColor : lockColor);
            int textAlpha = (int) (animation.getAnimatedFraction() * 255.0f);
            priceTextPaint.setAlpha(show ? 255 - textAlpha : textAlpha);
        }

        BaseTile.setGlobalAlpha(menuColor);
        invalidate();
    }

    private boolean isHardwareLayerSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Chooses the renderer for the cell's type; any other type leaves the node empty and draws
     * nothing. With cache set, the node draws a copy of the renderer's prepared bitmap instead.
     * There is one copy per shape, made with the colours of its first request and kept until the
     * next touch ripple ends.
     */
    private Node createNode(int x, int y, int primaryTextColor, int secondaryTextColor, boolean cache) {
        Node node = new Node();
        node.tileSize = tileSize;
        Cell.Type shape = game.getCellType(x, y);
        switch (shape) {
            case SINGLE:
                node.tile = singleTile;
                break;
            case LINE:
                node.tile = lineTile;
                break;
            case CORNER:
                node.tile = cornerTile;
                break;
            case TRIPLE:
                node.tile = tripleTile;
                break;
            case CROSS:
                node.tile = crossTile;
                break;
            case EYE:
                node.tile = eyeTile;
                break;
        }
        if (node.tile != null) {
            Bitmap bitmap = node.tile.prepareFullTile(primaryTextColor, secondaryTextColor, primaryColor);
            if (cache) {
                if (bitmapCache.containsKey(shape)) {
                    bitmap = bitmapCache.get(shape);
                } else {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    bitmapCache.put(shape, bitmap);
                }
                node.bitmap = bitmap;
                node.tile = null;
            }
        }
        // The cell's screen rect, tileSize pixels square, placed from the board offset. Each
        // rotation step is worth a quarter turn of 90 degrees.
        node.rect = new Rect((int) (boardOffsetX + ((float) (tileSize * x))),
                (int) (boardOffsetY + ((float) (tileSize * y))),
                (int) (boardOffsetX + ((float) (tileSize * x)) + ((float) tileSize)),
                (int) (boardOffsetY + ((float) (tileSize * y)) + ((float) tileSize)));
        node.rect.set(node.rect);
        node.rotation = (float) (game.getCellRotation(x, y).ordinal() * 90);
        node.x = x;
        node.y = y;
        return node;

    }

    /**
     * Places a tutorial tile at grid position (x, y) without rotation. Its renderer is prepared in
     * place and always drawn live, never from a cached bitmap.
     */
    private Node createSpecialNode(int x, int y, int primaryTextColor, int secondaryTextColor, boolean cache) {
        Node node = new Node();
        node.tile = specialTile;
        node.tileSize = tileSize;
        if (node.tile != null) {
            node.tile.prepareFullTile(primaryTextColor, secondaryTextColor, primaryColor);
        }
        node.rect = new Rect((int) (boardOffsetX + ((float) (tileSize * x))),
                (int) (boardOffsetY + ((float) (tileSize * y))),
                (int) (boardOffsetX + ((float) (tileSize * x)) + ((float) tileSize)),
                (int) (boardOffsetY + ((float) (tileSize * y)) + ((float) tileSize)));
        node.rect.set(node.rect);
        node.rotation = 0.0f;
        node.x = x;
        node.y = y;
        return node;
    }

    private void hideSystemUiPlaceholder() {}

    /**
     * Dimension values read once in the constructor.
     */
    private final int screenshotTextSize;
    private final int levelMarginTop;
    private final int lockMargin;
    private final int optionsTextSize;
    private final int tutorialTextSize;
    private final int tutorialLineSpacing;
    private final int optionsCircleMarginBot;
    /**
     * Sound manager set in onFinishInflate.
     */
    SoundManager audioController;

    /**
     * Mutated copies, so the tints and alphas set here stay local to this view.
     */
    private Drawable screenshotIcon;
    private Drawable modeIcon;
    private Drawable menuIcon;
    private Drawable menuIconBadged;
    private Drawable prevIcon;
    private Drawable nextIcon;

    /**
     * A tile on screen. ObjectAnimator sets rotation and fraction through the setters below, and
     * each setter redraws only the tile's rect.
     */
    class Node {
        float rotation;
        Rect rect;
        BaseTile tile;
        Bitmap bitmap;
        int x;
        int y;
        int alpha;
        int tileSize;
        float fraction;

        private Node() {}

        /**
         * Rotates the canvas about the cell centre. A live renderer then draws at the cell origin
         * with the reveal fraction; a snapshot bitmap is drawn with the shared tile paint.
         */
        void draw(Canvas canvas, int primaryTextColor, int secondaryTextColor) {
            if (tile != null) {
                canvas.save();
                canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
                canvas.translate(rect.left, rect.top);
                tile.draw(canvas, primaryTextColor, secondaryTextColor, primaryColor, fraction);
                canvas.restore();
            } else if (bitmap != null) {
                canvas.save();
                canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
                canvas.drawBitmap(bitmap, rect.left, rect.top, BaseTile.paint);
                canvas.restore();
            }
        }

        void setRotation(float rotation) {
            this.rotation = rotation;
            invalidate(rect);
        }

        void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidate(rect);
        }

        void setFraction(float fraction) {
            this.fraction = fraction;
            invalidate(rect);
        }
    }
}
