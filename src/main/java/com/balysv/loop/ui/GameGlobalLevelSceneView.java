/*
 * Plays one community puzzle level at a time in a custom Android view. getNextLevel picks the
 * source: a level the caller stored, the day's top-five list cached in preferences, or the
 * server's next level. It builds a Board, and buildLevel turns the cells into Node tiles sized and
 * centred from the view size recorded in onSizeChanged. A tap on a tile runs a 150 ms quarter turn
 * whose end rotates the board cell; a won board starts a win-coloured ripple from the touch point
 * and then share mode. In share mode the screenshot and like buttons act, and any other tap
 * reports the solve or leaves, leading back to getNextLevel. Colour fields derived from one hue,
 * plus the loading, inTransition, winState, shareMode and menuOpen flags, decide what draw paints
 * and which touches count.
 */
package com.balysv.loop.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.async.GlobalLevelSolvedAsyncTask;
import com.balysv.loop.async.LikeGlobalLevelAsyncTask;
import com.balysv.loop.async.SetInappropriateLevelAsyncTask;
import com.balysv.loop.data.Board;
import com.balysv.loop.data.Cell;
import com.balysv.loop.data.Edge;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.data.models.GlobalLevelModel;
import com.balysv.loop.data.parser.Level;
import com.balysv.loop.ui.tile.BaseTile;
import com.balysv.loop.ui.tile.LightCornerSpecialTile;
import com.balysv.loop.ui.tile.LightCornerTile;
import com.balysv.loop.ui.tile.LightCrossSpecialTile;
import com.balysv.loop.ui.tile.LightCrossTile;
import com.balysv.loop.ui.tile.LightEyeTile;
import com.balysv.loop.ui.tile.LightLineTile;
import com.balysv.loop.ui.tile.LightSingleTile;
import com.balysv.loop.ui.tile.LightSmallSingleTile;
import com.balysv.loop.ui.tile.LightTriSpecialTile;
import com.balysv.loop.ui.tile.LightTriTile;
import com.balysv.loop.ui.tile.LightTutorialTile;
import com.balysv.loop.ui.tile.PathPool;
import com.balysv.loop.util.FontCache;
import com.balysv.loop.util.LevelSerializer;
import com.balysv.loop.util.Views;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApplicationPrefs;
import unnamed.FetchTop5LevelsTask;
import unnamed.GetLevelCreatorTask;
import unnamed.GetNextGlobalLevelTask;
import unnamed.OutlineTinter;
import unnamed.SoundManager;

public class GameGlobalLevelSceneView extends View {
	/**
	 * Shared by every instance and only used to pick random start delays for the tile appear
	 * animations in buildLevel.
	 */
	private static final Random random = new Random();

	/**
	 * Interpolates packed ARGB ints, so the colour animators that use it yield colours rather than
	 * plain numbers.
	 */
	static final TypeEvaluator colorEvaluator = new ArgbEvaluator();
	/**
	 * Static, so all instances share one path. revealCircle and the ripple listener in buildLevel
	 * rewind it to a circle each frame, and draw clips with DIFFERENCE so only what lies outside
	 * the circle gets what is painted after the clip.
	 */
	private static final Path ripplePath = new Path();

	private int width;
	private int height;
	private int tileSize;
	private float gridOffsetX;
	private float gridOffsetY;
	/**
	 * Pixels computeTileSize lets the grid take from the top padding; buildLevel subtracts them
	 * from the height before centring the grid vertically.
	 */
	private float verticalShrink;
	/**
	 * One renderer per tile shape, recreated and initialised at the current tileSize by each
	 * buildLevel; all nodes of a shape point at the same instance.
	 */
	private BaseTile singleTile;
	private BaseTile lineTile;
	private BaseTile cornerTile;
	private BaseTile tripleTile;
	private BaseTile crossTile;
	private BaseTile cornerSpecialTile;
	private BaseTile triSpecialTile;
	private BaseTile crossSpecialTile;

	private BaseTile smallSingleTile;
	private BaseTile blankTile;
	private BaseTile eyeTile;
	/**
	 * slideAnimator moves footerRect, and fadeAnimator fades the footer and tiles; while
	 * fadeAnimator runs, onTouchEvent ignores touches and draw keeps painting the footer.
	 */
	private ValueAnimator slideAnimator;
	private ValueAnimator fadeAnimator;

	private final Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private AnimatorSet animatorSet;

	private boolean skipAnimation;

	/**
	 * Alpha for the creator text in drawCreatorInfo, driven from 0 to 255 by fadeInAvatar together
	 * with the avatar drawable's own alpha.
	 */
	private int imageAlpha = 0;
	private final TextPaint titlePaint = new TextPaint();
	private final TextPaint headerPaint = new TextPaint();

	/**
	 * Display name filled by the player lookups; cleared after a win and when going home, and
	 * printed on shared screenshots when not empty.
	 */
	public String creatorName;

	private final int screenshotTextSize;
	private final int lockMargin;
	private final int optionsTextSize;
	private final int levelCreatorTextSize;

	private Drawable playerAvatar;
	private final int tutorialLineSpacing;

	private final Paint levelNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Spinner state advanced by drawTop5Screen on each frame: the angle moves 5 degrees and the
	 * sweep grows or shrinks by 5, starting at 40 and then bouncing between 50 and 380 degrees.
	 */
	private float spinnerAngle = 0;
	private int spinnerSweep = 40;
	private final int initialSweep = 40;
	private boolean spinnerGrowing = true;
	/**
	 * Position of the latest new pointer; buildLevel and playWinAnimation copy it as the ripple
	 * centre, so reveals grow from where the player last touched.
	 */
	private int touchX;
	private int touchY;

	/**
	 * Playfield tiles, one per cell, filled column by column in buildLevel, so index i * rows + j
	 * holds cell (i, j).
	 */
	private final List<Node> nodes = new ArrayList<>();
	/**
	 * Win-coloured copies of the board, drawn inside the win ripple and in share mode; built by
	 * playWinAnimation from cached bitmaps and cleared when the next reveal starts or ends.
	 */
	private final List<Node> overlayNodes = new ArrayList<>();
	private final List<Node> pendingNodes = new ArrayList<>();
	/**
	 * Holds at most one running quarter turn per node. A new tap on the same node ends the old
	 * turn first, and the menu button only opens the menu while this map is empty.
	 */
	private final Map<Node, Animator> rotationAnimators = new HashMap<>();

	private boolean menuOpen = false;
	private final Rect menuButtonBounds = new Rect();
	/**
	 * Pointers already handled, so an event listing several pointers only acts on the one that has
	 * just gone down; cleared whenever a dialog, menu or share tap consumes the touch.
	 */
	private List<Integer> activePointerIds = new ArrayList<>();
	/**
	 * inputEnabled gates all touches; winState and inTransition below, with shareMode and loading,
	 * choose which branch of draw runs.
	 */
	private boolean inputEnabled;
	private boolean winState;
	private boolean inTransition;
	/**
	 * Background colour saved by applyColorHue before a hue change, used as the fade start and as
	 * the colour outside the ripple after a win; -1 is opaque white in ARGB.
	 */
	private int previousOverlay = -1;

	private final int optionsButtonSize;

	/**
	 * True in top-five mode, where getNextLevel walks levelList by levelIndex and the footer shows
	 * arrows and a level number.
	 */
	public boolean navigationEnabled = false;
	/**
	 * shareMode is entered by finishReveal after a win and shows the win-coloured board with the
	 * screenshot and like buttons. screenshotMode is on only while createScreenshot renders, so
	 * buttons are skipped and normal colours used.
	 */
	private boolean shareMode;
	private boolean screenshotMode;
	public boolean reportVisible = false;
	public boolean isOnlineLevel = false;

	/**
	 * All derived from one hue by applyColorHue. Background and light tint are pale, accent is a
	 * mid tone, and the dark and overlay colours are saturated.
	 */
	private int backgroundColor, lightTintColor, accentColor, darkBackgroundColor,
			overlayLightColor, overlayDarkColor;
	/**
	 * Copies of the colours as they were before the latest hue change, used as animation start
	 * values and to paint the old overlay outside the ripple.
	 */
	private int previousTintColor, previousAccentColor;
	private int prevOverlayDarkColor, prevOverlayLightColor;

	/**
	 * One bitmap per shape for overlay nodes, filled on first use in createNode. It is recycled
	 * when a colour-ripple reveal starts, in the same step that clears overlayNodes, so no node
	 * keeps drawing a recycled bitmap.
	 */
	private Map<Cell.Type, Bitmap> tileBitmapCache = new HashMap<>();

	public final Rect scratchRectA = new Rect();
	public final Rect scratchRectB = new Rect();
	private Rect unusedRect = new Rect();
	/**
	 * Moves between just below the view and the bottom eighth of it; the footer buttons are placed
	 * from its centre each time it moves.
	 */
	private Rect footerRect = new Rect();
	/**
	 * Square a sixth of the width wide at a 50 px inset, e.g. 50 to 230 on a 1080 px wide view.
	 */
	private Rect avatarRect = new Rect();

	/**
	 * Rebuilt by each drawReportDialog. The two button rects start empty, so they match no touch
	 * until the dialog has been drawn once.
	 */
	private Rect reportDialogRect;
	private Rect reportPositiveRect = new Rect();
	private Rect reportNegativeRect = new Rect();

	/**
	 * Board of the current level. It is null until the first level is parsed, and the grid getters
	 * below read it without a check, so buildLevel needs a level first.
	 */
	private Board levelState;

	/**
	 * Starts true so the first frames draw the spinner; getNextLevel sets it again and it is
	 * cleared once a board is built or a request is sent.
	 */
	private boolean loading = true;

	private boolean reportDialogOpen = false;

	private final int optionsCircleMarginBottom;

	/**
	 * Replaced in the constructor by a black 3 px stroke that outlines the QR panel in
	 * createScreenshot.
	 */
	private Paint outlinePaint = BaseTile.paint;


	private Drawable topFiveIcon;
	private Drawable nextArrow;
	private Drawable previousArrow;



	/**
	 * In local mode the level comes from currentLevel set by the caller, and both home and leaving
	 * share mode go to the player's own levels.
	 */
	public boolean isLocalMode = false;

	/**
	 * Set by the caller in local, online and shared modes and by the fetch tasks otherwise; its id
	 * and like flag drive reporting, sharing and liking.
	 */
	public GlobalLevelModel currentLevel;
	/**
	 * Top-five levels in server order, appended by parseLevelList; levelIndex points into it, with
	 * -1 meaning none shown yet.
	 */
	private ArrayList<GlobalLevelModel> levelList = new ArrayList<>();
	private int levelIndex = -1;
	/**
	 * Counts getNextLevel calls starting from -1, so the first request makes it 0.
	 */
	public int levelCount = -1;

	/**
	 * Must be true, along with a loaded avatar, for draw to show the creator block.
	 */
	private boolean hasPlayerAvatar = false;
	/**
	 * Set when navigation runs past the last top-five level; the next tap then returns to the
	 * menu.
	 */
	private boolean finishedAllLevels = false;
	public boolean layoutReady = false;
	/**
	 * Set when a reveal ends and consumed by the next playWinAnimation, which then calls
	 * reloadHighest.
	 */
	private boolean pendingRefresh = false;

	/**
	 * Starting rotation of each cell in degrees, rebuilt in buildLevel in the same column-major
	 * order as nodes.
	 */
	private ArrayList<Integer> rotationStates = new ArrayList<>();
	/**
	 * Player ids parallel to levelList, added only while the games API is connected; getNextLevel
	 * reads the entry at levelIndex.
	 */
	private ArrayList<String> playerIds = new ArrayList<>();

	public boolean isSharedLevel = false;
	/**
	 * Tells getNextLevel to step levelIndex forward by one. It is set by the next arrow, by the
	 * previous arrow after subtracting two, and by a win in top-five mode.
	 */
	private boolean advancePending = false;
	private Tracker analyticsTracker;

	private Drawable screenshotIcon;
	private Drawable homeIcon;
	private Drawable likeIcon;
	private Drawable likeIconClicked;
	private Drawable modeIcon;
	private Drawable menuIcon;
	private Drawable menuIconBadged;
	private Drawable soundCircle;
	private Drawable shopOutline;
	private Drawable noAdsIcon;
	private Drawable soundMusicIcon;
	private Drawable homeCircle;
	private Drawable reportIcon;


	/**
	 * Rebuilt on every drawCreatorInfo or drawTopFiveHelper call rather than cached.
	 */
	StaticLayout creatorLayout;
	StaticLayout creatorNameLayout;
	StaticLayout topFiveLayout;

	SoundManager soundManager;

	/**
	 * Sets up colours, analytics, paints and icons. Icon bounds wait for onSizeChanged, and
	 * soundManager is only set in onFinishInflate, so touches and animations rely on the view
	 * having been inflated.
	 */
	public GameGlobalLevelSceneView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Runs before any tinting so accentColor and the other colours exist; with no background
		// set yet, no previous colours are recorded.
		applyColorHue(LevelManager.getInstance(getContext()).getLevelHue(Mode.LIGHT));

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
		// Hits are sent in batches every 20 seconds, and advertising id collection is turned off
		// below.
		analytics.setLocalDispatchPeriod(20);
		analyticsTracker = analytics.newTracker("UA-XXXXXXXX-X");
		analyticsTracker.enableExceptionReporting(true);
		analyticsTracker.enableAutoActivityTracking(true);

		analyticsTracker.enableAdvertisingIdCollection(false);

		final Resources res = getResources();
		screenshotTextSize = res.getDimensionPixelSize(R.dimen.screenshot_level_text_size);
		lockMargin = res.getDimensionPixelSize(R.dimen.lock_margin);
		optionsTextSize = res.getDimensionPixelSize(R.dimen.options_level_text_size);
		levelCreatorTextSize = res.getDimensionPixelSize(R.dimen.level_creator_text_size);
		tutorialLineSpacing = res.getDimensionPixelSize(R.dimen.tutorial_text_lines_spacing);
		optionsButtonSize = res.getDimensionPixelSize(R.dimen.options_buttons_width_and_height_size);

		levelNumberPaint.setTextAlign(Paint.Align.CENTER);
		levelNumberPaint.setTextSize(screenshotTextSize);
		levelNumberPaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));

		footerPaint.setTextAlign(Paint.Align.CENTER);
		footerPaint.setTextSize(optionsTextSize);
		footerPaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));

		pricePaint.setTextAlign(Paint.Align.CENTER);
		pricePaint.setTextSize(res.getDimensionPixelSize(R.dimen.price_text_size));
		pricePaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));


		outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.BLACK);
		outlinePaint.setStrokeWidth(3);

		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(20);

		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(25);

		strokePaint.setStyle(Paint.Style.STROKE);



		// mutate gives each drawable its own state, so later tinting and alpha changes do not
		// reach other users of the same resource.
		screenshotIcon = ContextCompat.getDrawable(getContext(), R.drawable.action_screenshot).mutate();
		likeIcon = ContextCompat.getDrawable(getContext(), R.drawable.like_bordered).mutate();
		likeIconClicked = ContextCompat.getDrawable(getContext(), R.drawable.like_bordered_clicked).mutate();
		modeIcon = ContextCompat.getDrawable(getContext(), R.drawable.mode_icon_light).mutate();

		optionsCircleMarginBottom = getResources().getDimensionPixelSize(R.dimen.options_circle_margin_bot);
		topFiveIcon = ContextCompat.getDrawable(getContext(), R.drawable.top_five);
		menuIcon = ContextCompat.getDrawable(getContext(), R.drawable.menu_icon).mutate();
		menuIconBadged = ContextCompat.getDrawable(getContext(), R.drawable.menu_icon_badged).mutate();
		soundMusicIcon = ContextCompat.getDrawable(getContext(), R.drawable.action_sound_music);
		noAdsIcon = ContextCompat.getDrawable(getContext(), R.drawable.no_ads);
		shopOutline = ContextCompat.getDrawable(getContext(), R.drawable.circle_outline);

		soundCircle = ContextCompat.getDrawable(getContext(), R.drawable.circle_outline);
		nextArrow = ContextCompat.getDrawable(getContext(), R.drawable.action_navigate_next);
		previousArrow = ContextCompat.getDrawable(getContext(), R.drawable.action_navigate_previous);

		reportIcon = ContextCompat.getDrawable(getContext(), R.drawable.report_level);

		// The icon is chosen from isLocalMode as it stands while the constructor runs.
		if(isLocalMode) {
			homeIcon = ContextCompat.getDrawable(getContext(), R.drawable.action_navigate_previous);
		}

		else  {
			homeIcon = ContextCompat.getDrawable(getContext(), R.drawable.home);
		}

		homeCircle = ContextCompat.getDrawable(getContext(), R.drawable.circle_outline);

		refreshTheme();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Fetched here rather than in the constructor; turn, ripple and menu sounds all go through
		// this field.
		soundManager = SoundManager.getInstance();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Frees the pooled paths used for tile drawing once the view leaves its window.
		PathPool.releaseAll();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (gainFocus) {
			invalidate();
		}
	}

	/**
	 * Records the size, lays out every fixed icon from the new width and height, and requests a
	 * level when visible.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		height = h;
		layoutReady = true;

		// Twice the intrinsic size, centred on half the width and a quarter of the height.
		topFiveIcon.setBounds(
				getWidth() / 2 - topFiveIcon.getIntrinsicWidth(),
				getHeight() / 4 - topFiveIcon.getIntrinsicHeight(),
				getWidth() / 2 + topFiveIcon.getIntrinsicWidth(),
				getHeight() / 4 + topFiveIcon.getIntrinsicHeight());

		// Centred horizontally, optionsCircleMarginBottom above the bottom edge; both menu icon
		// variants share these bounds so either draws in place.
		menuButtonBounds.set(getWidth() / 2 - menuIcon.getIntrinsicWidth() / 2,
				getHeight() - optionsCircleMarginBottom - menuIcon.getIntrinsicHeight() / 2,
				getWidth() / 2 + menuIcon.getIntrinsicWidth() / 2,
				getHeight() - optionsCircleMarginBottom + menuIcon.getIntrinsicHeight() / 2);

		menuIcon.setBounds(menuButtonBounds);
		menuIconBadged.setBounds(menuButtonBounds);

		// Same centre as the menu button, so in share mode the menu-button hit test also serves as
		// the screenshot button.
		screenshotIcon.setBounds(getWidth() / 2 - screenshotIcon.getIntrinsicWidth() / 2,
				getHeight() - optionsCircleMarginBottom - screenshotIcon.getIntrinsicHeight() / 2,
				getWidth() / 2 + screenshotIcon.getIntrinsicWidth() / 2,
				getHeight() - optionsCircleMarginBottom + screenshotIcon.getIntrinsicHeight() / 2);


		// Left edge at a twelfth of the width, level with the menu button; the liked variant below
		// copies these bounds so the two swap in place.
		likeIcon.setBounds(getWidth() / 12,
				getHeight() - optionsCircleMarginBottom - likeIcon.getIntrinsicHeight() / 2,
				likeIcon.getIntrinsicWidth() + getWidth() / 12,
				getHeight() - optionsCircleMarginBottom + likeIcon.getIntrinsicHeight() / 2);

		likeIconClicked.setBounds(getWidth() / 12,
				getHeight() - optionsCircleMarginBottom - likeIcon.getIntrinsicHeight() / 2,
				likeIcon.getIntrinsicWidth() + getWidth() / 12,
				getHeight() - optionsCircleMarginBottom + likeIcon.getIntrinsicHeight() / 2);

		// Centred in the view; drawn while the menu is open or fading.
		modeIcon.setBounds(getWidth() / 2 - modeIcon.getIntrinsicWidth() / 2,
				getHeight() / 2 - modeIcon.getIntrinsicHeight() / 2,
				getWidth() / 2 + modeIcon.getIntrinsicWidth() / 2,
				getHeight() / 2 + modeIcon.getIntrinsicHeight() / 2);


		// The footer starts hidden just below the bottom edge
		footerRect.set(0, getHeight(), getWidth(), getHeight() + getHeight()/8);

		// Placed against the hidden footer; setFooterVisible and moveFooter recompute these bounds
		// whenever the footer moves.
		soundMusicIcon.setBounds(getWidth() / 2 - modeIcon.getIntrinsicWidth() / 2,
				footerRect.centerY() - modeIcon.getIntrinsicHeight() / 2,
				footerRect.centerX() + optionsButtonSize / 2,
				footerRect.centerY() + optionsButtonSize);

		soundCircle.setBounds(footerRect.centerX() - optionsButtonSize / 2,
				footerRect.centerY() - optionsButtonSize / 2,
				footerRect.centerX() + optionsButtonSize / 2,
				footerRect.centerY() + optionsButtonSize);


		// Right edge 50 px from the view's right side, centred on the footer row; the shop outline
		// below shares the same box.
		noAdsIcon.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
				footerRect.centerY() - noAdsIcon.getIntrinsicHeight() / 2,
				getWidth() - 50,
				footerRect.centerY() + noAdsIcon.getIntrinsicHeight() / 2);


		shopOutline.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
				footerRect.centerY() - shopOutline.getIntrinsicHeight() / 2,
				getWidth() - 50,
				footerRect.centerY() + shopOutline.getIntrinsicHeight() / 2);

		homeIcon.setBounds(50,
				footerRect.centerY() / 2 - homeIcon.getIntrinsicHeight() / 2,
				optionsButtonSize + 50,
				footerRect.centerY() / 2 + homeIcon.getIntrinsicHeight() / 2);

		// Square a tenth of the width wide, 50 px in from the top right, e.g. x 922 to 1030 on a
		// 1080 px wide view.
		reportIcon.setBounds(width - 50 - (width / 10),
				50,
				width - 50,
				(width / 10) + 50);

		// Arrows sit a twelfth of the width either side of centre, centred at height minus h/16
		// minus h/8. With 1600 px that is y 1300, above the open footer, which starts at 1400.
		nextArrow.setBounds(getWidth() / 2 - nextArrow.getIntrinsicWidth() / 2 + getWidth() / 12,
				getHeight() - nextArrow.getIntrinsicHeight() / 2 - getHeight() / 16 - (getHeight() / 8),
				getWidth() / 2 + nextArrow.getIntrinsicWidth() / 2 + getWidth() / 12,
				getHeight() + nextArrow.getIntrinsicHeight() / 2 - getHeight() / 16 - (getHeight() / 8));

		previousArrow.setBounds(getWidth() / 2 - previousArrow.getIntrinsicWidth() / 2 - getWidth() / 12,
				getHeight() - previousArrow.getIntrinsicHeight() / 2 - getHeight() / 16 - (getHeight() / 8),
				getWidth() / 2 + previousArrow.getIntrinsicWidth() / 2 - getWidth() / 12,
				getHeight() + previousArrow.getIntrinsicHeight() / 2 - getHeight() / 16 - (getHeight() / 8));

		// Avatar square sized from the width and set as the drawable bounds whenever an avatar
		// image arrives.
		avatarRect.set(50, 50, width / 6 + 50, width / 6 + 50);

		titlePaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		titlePaint.setFakeBoldText(true);
		titlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_creator_text_size));

		headerPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		headerPaint.setFakeBoldText(true);
		headerPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_creator_text_size));


		// The first level is requested only once sizes are known, since tile size depends on them.
		// Every later size change of the shown screen requests another level as well; while hidden
		// (sized in the background) the level is left to GameActivity's request.
		if (getVisibility() == VISIBLE) getNextLevel();
	}

	/**
	 * Handles each newly down pointer in priority order: report dialog, report icon, open menu,
	 * finished screen, then tile turn or menu button, then share-mode actions. Ups and cancels
	 * only forget pointer ids.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on a down event means the rest of that gesture is not delivered to this
		// view.
		if (!inputEnabled || (fadeAnimator != null && fadeAnimator.isRunning())) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				// A pointer-down event lists all current pointers, so ids already tracked are
				// skipped and only the new one is handled.
				for (int i = 0; i < event.getPointerCount(); i++) {

					if (activePointerIds.contains(event.getPointerId(i))) {
						continue;
					}

					activePointerIds.add(event.getPointerId(i));

					final int x = (int) event.getX(i);
					final int y = (int) event.getY(i);

					touchX = x;
					touchY = y;

					// While the dialog is open every tap is consumed; only the two button rects
					// close it, and the positive one also reports the level.
					if (reportDialogOpen) {
						if (reportPositiveRect.contains(x, y)) {
							reportDialogOpen = false;
							new SetInappropriateLevelAsyncTask(getContext(), ApplicationPrefs.Companion.getInstance(getContext()).getUserId(), currentLevel.getLevelId()) {

								@Override
								public void onTaskCompleted(String result) {
									Toast.makeText(GameGlobalLevelSceneView.this.getContext(), "Reported Successfully", Toast.LENGTH_SHORT).show();
								}
							}.execute();


						} else if (reportNegativeRect.contains(x, y)) {
							reportDialogOpen = false;
						}
						invalidate();
						activePointerIds.clear();
						return true;
					}

					// Only when reportVisible is set; draw paints the icon under that same flag
					// outside loading and screenshots.
					if (reportVisible && reportIcon.getBounds().contains(x, y)) {
						reportDialogOpen = true;
						invalidate();
						activePointerIds.clear();
						return true;
					}

					// While the menu is open taps never reach the tiles. The arrow tests come
					// before the footer test because the arrows sit above the footer.
					if (menuOpen) {
						if (isNextButtonTouched(x, y)) {

							// Alpha follows the index before moving, e.g. at index 3 the next
							// arrow dims because the step lands on 4, the last of five.
							if (levelIndex >= 3) {
								nextArrow.setAlpha(50);
							} else {
								nextArrow.setAlpha(255);
							}

							previousArrow.setAlpha(255);
							// Steps forward only below index 4; getNextLevel consumes
							// advancePending and adds one.
							if (levelIndex < 4) {
								advancePending = true;
								getNextLevel();
							}
						} else if (isPreviousButtonTouched(x, y)) {
							if (levelIndex <= 1) {
								previousArrow.setAlpha(50);
							} else {
								previousArrow.setAlpha(255);
							}

							nextArrow.setAlpha(255);
							// Subtracting two and letting getNextLevel add one moves back one
							// level, e.g. index 3 becomes 1 and then 2.
							if (levelIndex > 0) {
								levelIndex -= 2;
								advancePending = true;
								getNextLevel();
							}
						} else if (!isFooterTouched(x, y)) {
							closeMenu();
						} else if (isSoundButtonTouched(x, y)) {
							// updateMenuIcons swaps in new sound drawables without bounds, so the
							// snap call lays the footer out again at its open position without
							// animating.
							updateMenuIcons();
							setFooterVisible(menuOpen, false);
						} else if (isHomeButtonTouched(x, y)) {
							// Clears the creator info so the next screen starts without the old
							// avatar.
							closeMenu();
							creatorName = "";
							playerAvatar = null;
							if (isLocalMode) {
								((GameActivity) getContext()).showMyLevels();
							} else {
								((GameActivity) getContext()).showMenu();
							}
						} else if (shopOutline.getBounds().contains(x, y)) {
							((GameActivity) getContext()).purchaseNoAds();

						}

						activePointerIds.clear();
						return true;
					}

					// Any tap on the finished screen resets the index and leaves for the menu.
					if (finishedAllLevels) {
						levelIndex = -1;
						((GameActivity) getContext()).showMenu();
						finishedAllLevels = false;
					} else if (!inTransition) {
						final Node touchedNode = findNodeAt(x, y);
						if (touchedNode != null) {
							// Cells with no open sides never turn, but the tap is still consumed.
							if (getCellConnections(touchedNode.x, touchedNode.y).isEmpty()) {
								return true;
							}

							// Cancel any running animation for this node
							if (rotationAnimators.containsKey(touchedNode)) {
								rotationAnimators.get(touchedNode).end();
								rotationAnimators.remove(touchedNode);
							}

							// Read after ending the old turn, so the new turn starts from the
							// finished angle. The value grows by 90 per tap and is not wrapped.
							float fromRotation = touchedNode.rotation;
							ObjectAnimator animator = ObjectAnimator.ofFloat(
									touchedNode, "rotation", fromRotation, fromRotation + 90)
									.setDuration(150);
							// Stored before start so a tap during the turn can find and end it.
							rotationAnimators.put(touchedNode, animator);

							animator.addListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationStart(Animator animation) {
									soundManager.playTurn();
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									rotationAnimators.remove(touchedNode);
									rotateCell(touchedNode.x, touchedNode.y);
								}
							});
							animator.start();
						} else if (isMenuButtonTouched(x, y)) {
							// Opening the menu is refused while any tile is still turning.
							if (rotationAnimators.size() == 0) {
								activePointerIds.clear();
								openMenu();
							}
						}
					} else if (shareMode) {
						// In share mode the menu-button spot shows the screenshot icon, so a tap
						// there shares a screenshot and the like icon toggles the like; any other
						// tap leaves share mode.
						if (isMenuButtonTouched(x, y)) {
							Bitmap bitmap = createScreenshot();
							shareScreenshot(getContext(), bitmap);
							return true;
						} else if (isLikeButtonTouched(x, y)) {
							toggleLike();
							return true;

						}
						// winState makes draw show the next level inside its reveal ripple and the
						// previous colour outside it, until the reveal listener clears the flag.
						inTransition = false;
						inputEnabled = false;
						shareMode = false;
						winState = true;
						if (isLocalMode) {
							((GameActivity) getContext()).showMyLevels();
						} else if (isOnlineLevel) {
							((GameActivity) getContext()).showMenu();
						} else {
							// Reports the solve and loads the next level from the task callback.
							submitLevelResult();
						}

						activePointerIds.clear();
						return true;
					}
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				final int idx = event.getActionIndex();
				// The cast picks List.remove(Object); passing an int would remove by index
				// instead.
				activePointerIds.remove((Integer) event.getPointerId(idx));
				break;
		}

		return true;
	}

	/**
	 * Renders the view into a bitmap with the board moved up, adds a title, a QR panel and
	 * captions, then restores the live layout and background.
	 */
	public Bitmap createScreenshot() {
		// Makes draw use normal tile colours and skip buttons while in share mode.
		screenshotMode = true;
		// Share mode sits on the dark background, so the light one is set for the capture and the
		// dark one restored at the end.
		setBackgroundColor(backgroundColor);


		final float prevGridOffset = gridOffsetY;
		// Centres the grid in the space above the bottom panel, which takes w/2 plus two h/25
		// margins. E.g. h 1600, w 1000 and 8 rows of 100 px give (1600 - 500 - 64 - 64) / 2 - 400
		// = 86.
		gridOffsetY = (getHeight() - (getWidth() / 2) - (getHeight() / 25) - (getHeight() / 25)) / 2 - tileSize * levelState.height / 2;

		// Node rects are fixed at creation, so they must be rebuilt for the new offset before
		// drawing.
		for (int i = 0; i < nodes.size(); i++) {
			nodes.get(i).updateRect();
		}
		invalidate();

		final Bitmap screenshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas screenshotCanvas = new Canvas(screenshot);
		screenshotCanvas.drawColor(backgroundColor);

		screenshotCanvas.save();
		screenshotCanvas.translate(0, 0);
		// Draws the view, background and share-mode branch included, into the bitmap.
		draw(screenshotCanvas);
		screenshotCanvas.restore();

		final TextPaint titleTextPaint = new TextPaint();
		titleTextPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		titleTextPaint.setFakeBoldText(true);
		titleTextPaint.setTextSize(100);
		titleTextPaint.setColor(Color.WHITE);

		// Title drawn in white across the full width, h/25 below the top.
		StaticLayout infinityLoopLayout = new StaticLayout("Infinity Loop", titleTextPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);

		screenshotCanvas.save();
		screenshotCanvas.translate(0, getHeight() / 25);
		infinityLoopLayout.draw(screenshotCanvas);
		screenshotCanvas.restore();
		Bitmap qrBitmap;
		try {
			// The QR code encodes the level id.
			qrBitmap = LevelSerializer.toQrBitmap(currentLevel.getLevelId(), getHeight());
		} catch (OutOfMemoryError e) {
			// If rendering at full height runs out of memory, the QR code is rendered again at half
			// size.
			qrBitmap = LevelSerializer.toQrBitmap(currentLevel.getLevelId(), getHeight() / 2);
		}
		// Squared to a little over half the width, e.g. 520 px on a 1000 px wide view.
		Bitmap scaledQr = Bitmap.createScaledBitmap(qrBitmap, (getWidth() / 2) + getWidth() / 50, (getWidth() / 2) + getWidth() / 50, false);

		Paint whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);

		// White panel covering the bottom of the image, from h - w/2 - h/50 down.
		screenshotCanvas.drawRect(0, getHeight() - (getWidth() / 2) - getHeight() / 50, getWidth(), getHeight(), whitePaint);

		// QR drawn in the right half, with its outline starting a fiftieth of the width left of
		// centre.
		screenshotCanvas.drawBitmap(scaledQr, (getWidth() / 2) - getWidth() / 50, getHeight() - (getWidth() / 2) - getHeight() / 75, null);
		screenshotCanvas.drawRect((getWidth() / 2) - getWidth() / 50, getHeight() - (getWidth() / 2) - getHeight() / 50, getWidth(), getHeight(), outlinePaint);
		invalidate();
		final TextPaint websitePaint = new TextPaint();
		websitePaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		websitePaint.setFakeBoldText(true);
		websitePaint.setTextSize(200);
		websitePaint.setColor(Color.LTGRAY);

		// On a 1000 px wide view this leaves 500 - 80 = 420 px; the loop below shrinks the text 2
		// px at a time until it is narrower than that.
		final int maxWidth = getWidth() / 2 - (2 * (getWidth() / 25));
		StaticLayout websiteLayout;
		Rect bounds = new Rect();


		// Shrink the address text until it fits into the left half
		while (true) {
			websitePaint.getTextBounds("puzzlegame.example", 0, "puzzlegame.example".length(), bounds);
			if (bounds.width() < maxWidth)
				break;
			websitePaint.setTextSize(websitePaint.getTextSize() - 2);
		}

		// Right-aligned within the left half so the text ends beside the QR code.
		websiteLayout = new StaticLayout("puzzlegame.example", websitePaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);

		screenshotCanvas.save();
		screenshotCanvas.translate(0, getHeight() - getWidth() / 2 - getHeight() / 50);
		websiteLayout.draw(screenshotCanvas);
		screenshotCanvas.restore();

		final TextPaint smallTextPaint = new TextPaint();
		smallTextPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		smallTextPaint.setFakeBoldText(true);
		// Secondary lines use the shrunk size less 20 px.
		smallTextPaint.setTextSize(websitePaint.getTextSize() - 20);
		smallTextPaint.setColor(Color.GRAY);

		StaticLayout playThisLevelLayout;
		String lang = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);

		// ALIGN_NORMAL already starts at the right for Arabic text, so both branches end the line
		// beside the QR code.
		if (lang.equals("Arabic")) {
			playThisLevelLayout = new StaticLayout(getContext().getString(R.string.share_play_this_level), smallTextPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
		} else {
			playThisLevelLayout = new StaticLayout(getContext().getString(R.string.share_play_this_level), smallTextPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
		}

		screenshotCanvas.save();
		screenshotCanvas.translate(0, getHeight() - getWidth() / 2 + getHeight() / 50);
		playThisLevelLayout.draw(screenshotCanvas);
		screenshotCanvas.restore();

		// Shared levels take the creator name from the session instead of the player lookups.
		if (isSharedLevel) {
			creatorName = ((GameActivity) getContext()).getSessionManager().getSharedCreatorName();
		}

		if (creatorName != null && creatorName.length() > 0) {
			StaticLayout madeByLayout;
			if (lang.equals("Arabic")) {
				madeByLayout = new StaticLayout(getContext().getString(R.string.created_by), websitePaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
			} else {
				madeByLayout = new StaticLayout(getContext().getString(R.string.created_by), websitePaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
			}

			screenshotCanvas.save();
			screenshotCanvas.translate(0, getHeight() - getWidth() / 4);
			madeByLayout.draw(screenshotCanvas);
			screenshotCanvas.restore();

			StaticLayout shareCreatorNameLayout = new StaticLayout(this.creatorName, smallTextPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);

			screenshotCanvas.save();
			screenshotCanvas.translate(0, getHeight() - getWidth() / 4 + getHeight() / 25);
			shareCreatorNameLayout.draw(screenshotCanvas);
			screenshotCanvas.restore();
		}
		// Puts back the live grid offset, node rects and the dark share-mode background before
		// returning.
		gridOffsetY = prevGridOffset;

		for (Node node : nodes) {
			node.updateRect();
		}
		setBackgroundColor(darkBackgroundColor);
		screenshotMode = false;

		return screenshot;
	}

	public void shareScreenshot(Context context, Bitmap screenshot) {
		// Logs the share with the level id as the event value, then writes and shares the image.
		trackEvent("screenshot_ForGlobalLevel", "Sharing", currentLevel.getLevelId());
		shareImage(context, screenshot, currentLevel.getLevelId());
	}

	public void shareImage(Context context, Bitmap screenshot, int levelNumber) {
		// A null bitmap shares nothing.
		if (screenshot == null) {
			return;
		}

		Uri imageUri = saveBitmapToCache(context, screenshot, levelNumber);
		startShareIntent(context, levelNumber, imageUri);
	}

	/**
	 * Rect.contains includes the left and top edges but not the right and bottom, so neighbouring
	 * tiles never both match one point.
	 */
	private Node findNodeAt(int x, int y) {
		for (Node node : nodes) {
			if (node.rect.contains(x, y)) {
				return node;
			}
		}
		return null;
	}

	private boolean isMenuButtonTouched(int x, int y) {
		return menuButtonBounds.contains(x, y);
	}

	private boolean isLikeButtonTouched(int x, int y) {
		return likeIcon.getBounds().contains(x, y);
	}

	private boolean isFooterTouched(int x, int y) {
		return footerRect.contains(x, y);
	}

	private boolean isHomeButtonTouched(int x, int y) {
		return homeIcon.getBounds().contains(x, y);
	}

	private boolean isSoundButtonTouched(int x, int y) {
		return soundMusicIcon.getBounds().contains(x, y);
	}

	private boolean isNextButtonTouched(int x, int y) {
		return nextArrow.getBounds().contains(x, y);
	}

	private boolean isPreviousButtonTouched(int x, int y) {
		return previousArrow.getBounds().contains(x, y);
	}

	/**
	 * Paints in fixed layers: background and creator block, report icon, then one state branch
	 * chosen in the order loading, finished, share, win, playing, win transition, then the report
	 * dialog and the footer.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// The creator block shows only on a live board with an avatar loaded, and never for shared
		// levels.
		if (playerAvatar != null && !inTransition && !loading && inputEnabled && hasPlayerAvatar && !isSharedLevel) {
			drawCreatorInfo(canvas);
		}

		if (!loading & reportVisible && !screenshotMode) {
			reportIcon.draw(canvas);
		}

		if (loading) {
			drawTop5Screen(canvas);
		} else if (finishedAllLevels) {
			drawTopFiveHelper(canvas);

		} else if (shareMode) {
			for (int i = 0; i < nodes.size(); i++) {
				if (screenshotMode) {
					nodes.get(i).draw(canvas, lightTintColor, accentColor);
				} else {
					nodes.get(i).draw(canvas, overlayLightColor, overlayDarkColor);
				}
			}
			if (!screenshotMode) {
				for (int i = 0; i < overlayNodes.size(); i++) {
					overlayNodes.get(i).draw(canvas, overlayLightColor, overlayDarkColor);
				}
				screenshotIcon.draw(canvas);
				// 0 picks the outline like icon; any other value shows the clicked one.
				if (currentLevel.getIsLiked() == 0) {
					likeIcon.draw(canvas);
				}
				else {
					likeIconClicked.draw(canvas);
				}
			}
		} else if (winState) {
			// Next level's reveal after a win: the new board goes everywhere, then the old colour
			// and overlay are painted only outside the ripple circle.
			canvas.drawColor(backgroundColor);
			drawCreatorTiles(canvas);
			menuIcon.draw(canvas);
			canvas.save();
			canvas.clipPath(ripplePath, Region.Op.DIFFERENCE);
			canvas.drawColor(previousOverlay);

			for (int i = 0; i < overlayNodes.size(); i++) {
				overlayNodes.get(i).draw(canvas, prevOverlayLightColor, prevOverlayDarkColor);
			}

			if (!screenshotMode) {
				screenshotIcon.draw(canvas);
				likeIcon.draw(canvas);
			}

			canvas.restore();

		} else if (!inTransition) {
			drawCreatorTiles(canvas);
			menuIcon.draw(canvas);

		} else {
			// Win ripple: the overlay board goes everywhere, then the normal background and tiles
			// only outside the circle, so the win colours grow from the touch point.
			canvas.drawColor(darkBackgroundColor);
			for (int i = 0; i < overlayNodes.size(); i++) {
				overlayNodes.get(i).draw(canvas, overlayLightColor, overlayDarkColor);
			}

			if (!screenshotMode) {
				screenshotIcon.draw(canvas);
				likeIcon.draw(canvas);
			}

			canvas.save();
			canvas.clipPath(ripplePath, Region.Op.DIFFERENCE);
			canvas.drawColor(backgroundColor);

			drawCreatorTiles(canvas);

			canvas.restore();
		}

		if (reportDialogOpen) {
			drawReportDialog(canvas);
		}

		// Also drawn while the fade runs, so the footer stays visible as it closes.
		if (menuOpen || (fadeAnimator != null && fadeAnimator.isRunning())) {
			modeIcon.draw(canvas);
			drawFooter(canvas);
			if (navigationEnabled) {
				drawNavArrowsHelper(canvas);
			}
		}
	}

	/**
	 * Draws a ring with a sweeping arc and calls invalidate, so it redraws every frame while
	 * loading holds; its speed follows the frame rate.
	 */
	private void drawTop5Screen(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 10, circlePaint);
		canvas.drawArc(new RectF(getWidth() / 2 - getWidth() / 10, getHeight() / 2 - getWidth() / 10, getWidth() / 2 + getWidth() / 10, getHeight() / 2 + getWidth() / 10), spinnerAngle, spinnerSweep, false, arcPaint);
		spinnerAngle += 5;
		if (spinnerGrowing && spinnerSweep >= 380) {
			spinnerGrowing = false;
		}
		if (!spinnerGrowing && spinnerSweep <= initialSweep + 10) {
			spinnerGrowing = true;
		}
		if (spinnerGrowing) {
			spinnerSweep += 5;
		} else {
			spinnerSweep -= 5;

		}
		invalidate();
	}

	private void drawFooter(Canvas canvas) {
		canvas.drawRect(footerRect, footerPaint);

		if (navigationEnabled) {
			// One-based level number drawn just above the footer, e.g. y 1320 on a 1600 px tall
			// view.
			String level = "" + (levelIndex + 1);
			canvas.drawText(level, getWidth() / 2, getHeight() - getHeight() / 8 - getHeight() / 20, levelNumberPaint);
		}

		soundCircle.draw(canvas);
		soundMusicIcon.draw(canvas);
		// The no-ads button is hidden once removal has been bought.
		if (!ApplicationPrefs.Companion.getInstance(getContext()).isRemoveAdsPurchased()) {
			shopOutline.draw(canvas);
			noAdsIcon.draw(canvas);
		}

		homeIcon.draw(canvas);
		homeCircle.draw(canvas);
	}

	private void drawNavArrowsHelper(Canvas canvas) {
		nextArrow.draw(canvas);
		previousArrow.draw(canvas);
	}

	private void drawCreatorTiles(Canvas canvas) {
		for (int i = 0; i < nodes.size(); i++) {
			nodes.get(i).draw(canvas, lightTintColor, accentColor);
		}
	}

	/**
	 * Draws the avatar at avatarRect with the created-by title to its right and the name 100 px
	 * lower; both layouts are rebuilt every frame and fade with imageAlpha.
	 */
	private void drawCreatorInfo(Canvas canvas) {
		playerAvatar.draw(canvas);
		titlePaint.setAlpha(imageAlpha);
		titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		creatorLayout = new StaticLayout(getContext().getString(R.string.created_by), titlePaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

		canvas.save();
		canvas.translate(getWidth() / 6 + 50 + 50, 50);
		creatorLayout.draw(canvas);
		canvas.translate(0, 100);
		titlePaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		creatorNameLayout = new StaticLayout("   " + creatorName, titlePaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
		creatorNameLayout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Turns levelState into nodes at the current size and colours, then reveals them with a ripple
	 * or a colour fade or shows them at once; needs levelState and a known view size.
	 */
	public void buildLevel(int hue, boolean animate, boolean useColorRipple, boolean skipAnimation) {
		loading = false;
		this.skipAnimation = skipAnimation;
		singleTile = new LightSingleTile();
		lineTile = new LightLineTile();
		cornerTile = new LightCornerTile();
		tripleTile = new LightTriTile();
		crossTile = new LightCrossTile();
		blankTile = new LightTutorialTile();
		eyeTile = new LightEyeTile();
		crossSpecialTile = new LightCrossSpecialTile();
		cornerSpecialTile =  new LightCornerSpecialTile();
		triSpecialTile = new LightTriSpecialTile();
		smallSingleTile = new LightSmallSingleTile();

		// Must come before the renderers are initialised and the offsets computed, since both use
		// tileSize.
		computeTileSize();

		// Recolours for the new hue and saves the colours the fade and ripple start from.
		applyColorHue(hue);

		OutlineTinter.tint(reportIcon, accentColor);
		OutlineTinter.tint(topFiveIcon, accentColor);
		OutlineTinter.tint(menuIcon, accentColor);
		OutlineTinter.tint(menuIconBadged, accentColor);
		OutlineTinter.tint(homeIcon, lightTintColor);
		OutlineTinter.tint(homeCircle, lightTintColor);
		OutlineTinter.tint(nextArrow, accentColor);
		OutlineTinter.tint(previousArrow, accentColor);
		OutlineTinter.tint(noAdsIcon, lightTintColor);
		OutlineTinter.tint(shopOutline, lightTintColor);

		// A filled circle marks sound fully off; the icon then takes the accent colour instead of
		// the light tint.
		if (!SoundManager.getInstance().isAllOff()) {
			soundMusicIcon = ContextCompat.getDrawable(getContext(), SoundManager.getInstance().getSoundModeIcon());
			soundCircle = ContextCompat.getDrawable(getContext(), R.drawable.circle_outline);
			OutlineTinter.tint(soundCircle, lightTintColor);
			OutlineTinter.tint(soundMusicIcon, lightTintColor);
		} else {
			soundMusicIcon = ContextCompat.getDrawable(getContext(), SoundManager.getInstance().getSoundModeIcon());
			soundCircle = ContextCompat.getDrawable(getContext(), R.drawable.circle_filled);
			OutlineTinter.tint(soundCircle, lightTintColor);
			OutlineTinter.tint(soundMusicIcon, accentColor);
		}

		// Restores full alpha after earlier fades dimmed these icons.
		topFiveIcon.setAlpha(255);
		menuIcon.setAlpha(255);
		menuIconBadged.setAlpha(255);
		soundMusicIcon.setAlpha(255);
		soundCircle.setAlpha(255);
		homeIcon.setAlpha(255);
		homeCircle.setAlpha(255);
		shopOutline.setAlpha(255);
		noAdsIcon.setAlpha(255);

		singleTile.init(tileSize, false);
		lineTile.init(tileSize, false);
		cornerTile.init(tileSize, false);
		cornerTile.init(tileSize, false);
		tripleTile.init(tileSize, false);
		crossTile.init(tileSize, false);
		eyeTile.init(tileSize, false);
		crossSpecialTile.init(tileSize, false);
		triSpecialTile.init(tileSize, false);
		cornerSpecialTile.init(tileSize, false);
		smallSingleTile.init(tileSize, false);
		blankTile.init(tileSize, false);

		// Centres the grid, e.g. 1080 px wide with 6 columns of 160 gives 540 - 480 = 60; vertical
		// centring leaves verticalShrink out of the height.
		gridOffsetX = (width / 2) - (getColumnCount() * tileSize / 2);
		gridOffsetY = ((height - verticalShrink) / 2) - (getRowCount() * tileSize / 2);

		nodes.clear();
		rotationStates.clear();
		for (int i = 0; i < getColumnCount(); i++) {
			for (int j = 0; j < getRowCount(); j++) {
				// Ordinal times 90 gives degrees, e.g. the third Edge constant maps to 180.
				rotationStates.add(levelState.cells[i][j].rotation().ordinal() * 90);
				Node node = createNode(i, j, lightTintColor, accentColor, false);
				node.alpha = 255;
				nodes.add(node);
			}
		}

		// Pointers from before the rebuild are forgotten.
		activePointerIds.clear();

		if (animate) {
			final List<Animator> animators = new ArrayList<>();
			ValueAnimator revealAnimator = new ValueAnimator();

			// The ripple grows from the last touch to the screen diagonal, a radius that reaches
			// every corner from any point in the view.
			if (useColorRipple) {
				OutlineTinter.tint(modeIcon, accentColor);

				final int rippleOriginX = touchX;
				final int rippleOriginY = touchY;

				revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					boolean trigger = false;

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// The menu icon fades in up to alpha 125 alongside the ripple.
						menuIcon.setAlpha((int) (animation.getAnimatedFraction() * 125));
						menuIconBadged.setAlpha((int) (animation.getAnimatedFraction() * 125));
						ripplePath.rewind();
						ripplePath.addCircle(rippleOriginX, rippleOriginY, (int) animation.getAnimatedValue(), Path.Direction.CW);
						invalidate();

						// Tiles start appearing once the ripple covers part of the screen
						if (!trigger && animation.getAnimatedFraction() > 0.4) {
							soundManager.playNewLevel();


							for (int i = 0; i < animators.size(); i++) {
								animators.get(i).start();
							}

							trigger = true;
						}
					}
				});

				revealAnimator.setIntValues(0, (int) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)));
				revealAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
				revealAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						inputEnabled = false;
						// Before API 18 clipPath does not work with hardware acceleration, so the
						// view draws in software during the ripple.
						if (!canUseLayers()) {
							setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						}
						// Old overlay nodes are dropped before their cached bitmaps are recycled.
						overlayNodes.clear();
						for (Bitmap cachedBitmap : tileBitmapCache.values()) {
							if (!cachedBitmap.isRecycled()) {
								cachedBitmap.recycle();
							}
						}
						tileBitmapCache.clear();
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (!canUseLayers()) {
							setLayerType(View.LAYER_TYPE_HARDWARE, null);
						}
						// Ends the reveal: the clip branch in draw stops, input resumes and the
						// new background is set.
						winState = false;
						inputEnabled = true;
						pendingRefresh = true;
						setBackgroundColor(backgroundColor);
					}
				});
			} else {
				// Without the ripple, the background fades from previousOverlay to the new colour.
				// Meanwhile accentColorAnimator fades the footer and mode icon accent over the same
				// 1000 ms. Tiles start only when the background fade ends.
				ValueAnimator accentColorAnimator = new ValueAnimator();
				accentColorAnimator.setObjectValues(previousAccentColor, accentColor);
				accentColorAnimator.addUpdateListener(animator -> updateBackgroundColor(animator));
				accentColorAnimator.setEvaluator(colorEvaluator);
				accentColorAnimator.setDuration(1000);

				// The background itself fades from previousOverlay to the new background colour
				// through applyFadeFrame.
				revealAnimator.setObjectValues(previousOverlay, backgroundColor);
				revealAnimator.addUpdateListener(animation -> applyFadeFrame(animation));
				revealAnimator.setEvaluator(colorEvaluator);
				revealAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						accentColorAnimator.start();
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						inputEnabled = true;
						pendingRefresh = true;
						overlayNodes.clear();
						winState = false;
						for (Animator animator : animators) {
							animator.start();
						}
					}
				});
			}
			revealAnimator.setDuration(1000);

			// Start delays spread in proportion to the tile count, 1250 ms for 104 tiles; e.g. 52
			// tiles give 625, so delays fall between 0 and 1374 ms.
			final int duration = nodes.size() * 1250 / 104;
			for (int i = 0; i < nodes.size(); i++) {
				// The property name makes the animator call Node.setFraction from 0 to 1 over 400
				// ms.
				Animator tileAnimator = ObjectAnimator.ofFloat(nodes.get(i), "fraction", 0, 1).setDuration(400);
				tileAnimator.setStartDelay(random.nextInt(duration + 750));
				tileAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
				animators.add(tileAnimator);
			}

			inputEnabled = false;
			// The start is handed to Views.runAfterMeasure. Input stays off until one of
			// the animator's listeners turns it back on.
			Views.runAfterMeasure(this, () -> startAnimator(revealAnimator));
			requestLayout();

		} else {
			// Without animation every tile is complete at once and input is on.
			OutlineTinter.tint(modeIcon, accentColor);
			setBackgroundColor(backgroundColor);
			inputEnabled = true;
			for (Node node : nodes) {
				node.fraction = 1f;
			}
		}
	}

	/**
	 * Per frame of the accent fade, recolours the mode icon and the footer fill.
	 */
	private void updateBackgroundColor(ValueAnimator animation) {
		int color = (int) animation.getAnimatedValue();
		OutlineTinter.tint(modeIcon, color);
		footerPaint.setColor(color);
	}

	/**
	 * Keeps input off on every frame and fades the menu icon up to 125 alongside the background.
	 */
	private void applyFadeFrame(ValueAnimator animation) {
		inputEnabled = false;
		setBackgroundColor((int) animation.getAnimatedValue());
		menuIcon.setAlpha((int) (animation.getAnimatedFraction() * 125));
		menuIconBadged.setAlpha((int) (animation.getAnimatedFraction() * 125));
	}

	private static void startAnimator(ValueAnimator animator) {
		animator.start();
	}

	/**
	 * Picks an even tile size that fits the grid within the paddings, up to the tile_size
	 * dimension, and sets verticalShrink. E.g. 1080 x 1920, padding 40 and 200, maximum 200, 5 x 8
	 * cells and top minimum 100 give x 200 and y 190. That yields shrink min(100, 80) = 80, ideal
	 * 200 and tileSize 200.
	 */
	private void computeTileSize() {
		final Resources res = getResources();
		final int paddingLeftRight = res.getDimensionPixelSize(R.dimen.scene_padding_left_right);
		final int paddingTopBot = res.getDimensionPixelSize(R.dimen.scene_padding_top_bot);
		final int maxTileSize = res.getDimensionPixelSize(R.dimen.tile_size);

		// Whole pixels per cell (integer division)
		final int usableWidth = width - paddingLeftRight * 2;
		final int usableHeight = height - paddingTopBot * 2;
		// The int division truncates, e.g. 1000 / 6 gives 166, before widening to float.
		final float sizeForScreenX = usableWidth / Math.max(1, getColumnCount());
		final float sizeForScreenY = usableHeight / Math.max(1, getRowCount());
		final float idealSize;

		// Tiles too small vertically may grow toward the maximum by taking top padding down to
		// scene_padding_top_min, limited to what would bring them to maxTileSize.
		if (sizeForScreenY < maxTileSize) {
			final int minPaddingTop = res.getDimensionPixelSize(R.dimen.scene_padding_top_min);
			final float maxUsableHeight = height - minPaddingTop - paddingTopBot;
			final float maxVerticalShrink = (maxTileSize - sizeForScreenY) * getRowCount();
			final float requiredShrink = maxUsableHeight - getRowCount() * sizeForScreenY;
			verticalShrink = Math.min(requiredShrink, maxVerticalShrink);
			idealSize = sizeForScreenY + verticalShrink / getRowCount();
		} else {
			verticalShrink = 0;
			idealSize = sizeForScreenY;
		}

		// Rounded down to an even number so half a tile, used as the rotation centre, is a whole
		// pixel.
		tileSize = (int) Math.min(maxTileSize, Math.floor(Math.min(idealSize, sizeForScreenX) / 2) * 2);
	}

	public void applyColorHue(int hue) {
		// The background is cast to ColorDrawable, so it must come from setBackgroundColor; with
		// none set, the previous colours keep their last values.
		if (getBackground() != null) {
			ColorDrawable backgroundColorDrawable = (ColorDrawable) getBackground();
			previousOverlay = backgroundColorDrawable.getColor();
			prevOverlayDarkColor = overlayDarkColor;
			prevOverlayLightColor = overlayLightColor;
			previousAccentColor = accentColor;
			previousTintColor = lightTintColor;
		}

		// Background and light tint use the same HSV values, as do dark background and overlay
		// dark.
		backgroundColor = Color.HSVToColor(new float[]
				{
						hue, 0.1f, 0.91f
				});

		lightTintColor = Color.HSVToColor(new float[]
				{
						hue, 0.1f, 0.91f
				});
		accentColor = Color.HSVToColor(new float[]
				{
						hue, 0.42f, 0.58f
				});
		darkBackgroundColor = Color.HSVToColor(new float[]
				{
						hue, 0.92f, 0.20f
				});
		overlayLightColor = Color.HSVToColor(new float[]
				{
						hue, 0.85f, 0.97f
				});
		overlayDarkColor = Color.HSVToColor(new float[]
				{
						hue, 0.92f, 0.20f
				});

		levelNumberPaint.setColor(accentColor);
		footerPaint.setColor(accentColor);
		circlePaint.setColor(accentColor);
		// The spinner arc is drawn in the background colour over the accent ring.
		arcPaint.setColor(backgroundColor);
		titlePaint.setColor(accentColor);
		headerPaint.setColor(accentColor);

		refreshTheme();
	}

	/**
	 * Locks input, builds the win-coloured overlay, grows the ripple from the last touch over 1000
	 * ms, then may show an interstitial and calls finishReveal.
	 */
	void playWinAnimation(int levelCompletionTime) {
		inputEnabled = false;
		inTransition = true;
		if (pendingRefresh) {
			pendingRefresh = false;
			reloadHighest();
		}
		// In top-five mode the level after the solved one is chosen next.
		if (navigationEnabled) {
			advancePending = true;
		}

		// The win colour is applied to the level number and the share-mode icons.
		final int overlayColor = overlayLightColor;
		levelNumberPaint.setColor(overlayColor);

		OutlineTinter.tint(screenshotIcon, overlayColor);
		OutlineTinter.tint(likeIcon, overlayColor);
		OutlineTinter.tint(likeIconClicked, overlayColor);

		for (int i = 0; i < getColumnCount(); i++) {
			for (int j = 0; j < getRowCount(); j++) {
				// With cache true, overlay nodes draw shared per-shape bitmaps instead of
				// renderers.
				Node node = createNode(i, j, overlayLightColor, overlayDarkColor, true);
				node.fraction = 1f;
				node.alpha = 255;
				overlayNodes.add(node);
			}
		}

		// Copied into finals so the lambda below reads fixed values for the whole ripple.
		final int touchXCopy = touchX;
		final int touchYCopy = touchY;

		ValueAnimator winStateAnimator = new ValueAnimator();
		winStateAnimator.addUpdateListener(animator -> revealCircle(touchXCopy, touchYCopy, animator));
		winStateAnimator.setDuration(1000);
		winStateAnimator.setIntValues(0, (int) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)));
		winStateAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
		winStateAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (!canUseLayers()) {
					setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				LevelManager progress = LevelManager.getInstance(getContext());
				// finishReveal runs straight after in both branches; the ad shows only if it has
				// already loaded.
				if(progress.shouldShowInterstitial((GameActivity) getContext(), Mode.LIGHT, true)) {
					if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
						Appodeal.show(GameActivity.currentActivity, Appodeal.INTERSTITIAL);
					}
					finishReveal();
				}
				else {
					finishReveal();
				}
			}


		});

		winStateAnimator.start();
		soundManager.playShift();
	}

	private void revealCircle(int touchXCopy, int touchYCopy, ValueAnimator animator) {
		ripplePath.rewind();
		ripplePath.addCircle(touchXCopy, touchYCopy,
				(int) animator.getAnimatedValue(), Path.Direction.CW);
		invalidate();
	}

	/**
	 * Enters share mode on the dark background with input on and the creator info cleared.
	 */
	private void finishReveal() {
		inputEnabled = true;
		if (!canUseLayers()) {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		creatorName = "";
		playerAvatar = null;
		shareMode = true;

		setBackgroundColor(darkBackgroundColor);
		invalidate();


	}
	/**
	 * With markDirty the footer slides and fades over 400 ms with menu sounds; otherwise it snaps
	 * to the requested state.
	 */
	public void setFooterVisible(final boolean visible, boolean markDirty) {
		if(markDirty) {
			if (visible) SoundManager.getInstance().playMenuOpen(); else SoundManager.getInstance().playMenuClose();
			// The footer top slides between h and h - h/8, e.g. 1600 and 1400.
			int startValue = visible ? getHeight() : getHeight() - (getHeight() / 8);
			int endValue = visible ? getHeight() - (getHeight() / 8) : getHeight();

			slideAnimator = new ValueAnimator();
			slideAnimator.setIntValues(startValue, endValue);
			slideAnimator.setDuration(400);
			slideAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
			slideAnimator.addUpdateListener(animation -> moveFooter(animation));

			// Ending a running fade jumps it to its final alpha before the new one starts.
			if (fadeAnimator != null) {
				fadeAnimator.end();
			}

			// Opening dims the tiles from 255 to 30 through BaseTile's global alpha, and
			// closing restores them. Touches are ignored while this runs.
			int crossLinesStartAlpha = visible ? 255 : 30;
			int crossLinesEndAlpha = !visible ? 255 : 30;

			fadeAnimator = new ValueAnimator();
			fadeAnimator.setIntValues(crossLinesStartAlpha, crossLinesEndAlpha);
			fadeAnimator.setDuration(400);
			fadeAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
			fadeAnimator.addUpdateListener(animation -> fadeFooter(visible, animation));

			animatorSet = new AnimatorSet();
			animatorSet.playTogether(fadeAnimator, slideAnimator);
			animatorSet.start();
		}
		else {
			// The snap sets the mode icon and footer alpha to match the state, sets the tiles to
			// 30 or 255, and lays out the buttons from the new footerRect.
			if (visible) {
				modeIcon.setAlpha(255);
				footerPaint.setAlpha(255);
				BaseTile.setGlobalAlpha(30);

				footerRect.set(0, getHeight() - (getHeight() / 8), getWidth(),
						getHeight());

				soundMusicIcon.setBounds(footerRect.centerX() - optionsButtonSize / 2,
						footerRect.centerY() - optionsButtonSize / 2,
						footerRect.centerX() + optionsButtonSize / 2,
						footerRect.centerY() + optionsButtonSize / 2);

				soundCircle.setBounds(footerRect.centerX() - optionsButtonSize / 2,
						footerRect.centerY() - optionsButtonSize / 2,
						footerRect.centerX() + optionsButtonSize / 2,
						footerRect.centerY() + optionsButtonSize / 2);

				noAdsIcon.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
						footerRect.centerY() - noAdsIcon.getIntrinsicHeight() / 2,
						getWidth() - 50,
						footerRect.centerY() + noAdsIcon.getIntrinsicHeight() / 2);


				shopOutline.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
						footerRect.centerY() - shopOutline.getIntrinsicHeight() / 2,
						getWidth() - 50,
						footerRect.centerY() + shopOutline.getIntrinsicHeight() / 2);

				homeIcon.setBounds(50,
						footerRect.centerY() - optionsButtonSize / 2,
						optionsButtonSize + 50,
						footerRect.centerY() + optionsButtonSize / 2);

				homeCircle.setBounds(50,
						footerRect.centerY() - optionsButtonSize / 2,
						optionsButtonSize + 50,
						footerRect.centerY() + optionsButtonSize / 2);
				invalidate();
			} else {
				modeIcon.setAlpha(0);
				footerPaint.setAlpha(0);
				BaseTile.setGlobalAlpha(255);
				footerRect.set(0, getHeight(), getWidth(),
						getHeight() + (getHeight() / 8));

				soundMusicIcon.setBounds(footerRect.centerX() - optionsButtonSize / 2,
						footerRect.centerY() - optionsButtonSize / 2,
						footerRect.centerX() + optionsButtonSize / 2,
						footerRect.centerY() + optionsButtonSize / 2);

				soundCircle.setBounds(footerRect.centerX() - optionsButtonSize / 2,
						footerRect.centerY() - optionsButtonSize / 2,
						footerRect.centerX() + optionsButtonSize / 2,
						footerRect.centerY() + optionsButtonSize / 2);

				noAdsIcon.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
						footerRect.centerY() - noAdsIcon.getIntrinsicHeight() / 2,
						getWidth() - 50,
						footerRect.centerY() + noAdsIcon.getIntrinsicHeight() / 2);


				shopOutline.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
						footerRect.centerY() - shopOutline.getIntrinsicHeight() / 2,
						getWidth() - 50,
						footerRect.centerY() + shopOutline.getIntrinsicHeight() / 2);

				homeIcon.setBounds(50,
						footerRect.centerY() - optionsButtonSize / 2,
						optionsButtonSize + 50,
						footerRect.centerY() + optionsButtonSize / 2);

				homeCircle.setBounds(50,
						footerRect.centerY() - optionsButtonSize / 2,
						optionsButtonSize + 50,
						footerRect.centerY() + optionsButtonSize / 2);
				invalidate();
			}
			invalidate();
		}
	}
	
	/**
	 * Each slide frame moves footerRect to the animated top and places every footer button from
	 * its centre.
	 */
	private void moveFooter(ValueAnimator animation) {
		footerRect.set(0, (int) animation.getAnimatedValue(), getWidth(),
				(int) animation.getAnimatedValue() + getHeight() / 8);

		soundMusicIcon.setBounds(footerRect.centerX() - optionsButtonSize / 2,
				footerRect.centerY() - optionsButtonSize / 2,
				footerRect.centerX() + optionsButtonSize / 2,
				footerRect.centerY() + optionsButtonSize / 2);

		soundCircle.setBounds(footerRect.centerX() - optionsButtonSize / 2,
				footerRect.centerY() - optionsButtonSize / 2,
				footerRect.centerX() + optionsButtonSize / 2,
				footerRect.centerY() + optionsButtonSize / 2);

		noAdsIcon.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
				footerRect.centerY() - noAdsIcon.getIntrinsicHeight() / 2,
				getWidth() - 50,
				footerRect.centerY() + noAdsIcon.getIntrinsicHeight() / 2);


		shopOutline.setBounds(getWidth() - 50 - noAdsIcon.getIntrinsicWidth(),
				footerRect.centerY() - shopOutline.getIntrinsicHeight() / 2,
				getWidth() - 50,
				footerRect.centerY() + shopOutline.getIntrinsicHeight() / 2);

		homeIcon.setBounds(50,
				footerRect.centerY() - optionsButtonSize / 2,
				optionsButtonSize + 50,
				footerRect.centerY() + optionsButtonSize / 2);

		homeCircle.setBounds(50,
				footerRect.centerY() - optionsButtonSize / 2,
				optionsButtonSize + 50,
				footerRect.centerY() + optionsButtonSize / 2);
		invalidate();
	}
	
	/**
	 * Footer alpha follows the fraction, e.g. 0.5 gives 127 when opening and 128 when closing,
	 * while tiles take the animated value between 255 and 30.
	 */
	private void fadeFooter(boolean visible, ValueAnimator animation) {
		int alpha = (int) (animation.getAnimatedFraction() * 255);
		alpha = visible ? alpha : 255 - alpha;
		modeIcon.setAlpha(alpha);
		footerPaint.setAlpha(alpha);
		BaseTile.setGlobalAlpha((int) animation.getAnimatedValue());
		invalidate();
	}
	/**
	 * Finished screen: the top-five icon and a bold centred message starting at half the height.
	 */
	private void drawTopFiveHelper(Canvas canvas) {
		headerPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		topFiveLayout = new StaticLayout(getContext().getString(R.string.top_five_levels_completed), headerPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
		topFiveIcon.draw(canvas);
		canvas.save();
		canvas.translate(0, getHeight() / 2);
		topFiveLayout.draw(canvas);
		canvas.restore();
	}

	/**
	 * API 18 added clipPath with hardware acceleration, which the ripple clips rely on.
	 */
	private boolean canUseLayers() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	/**
	 * Builds one tile for cell (x, y) with its renderer, or with a cached bitmap when cache is
	 * set, its rect from the grid offsets, and its starting rotation.
	 */
	private Node createNode(int x, int y, int backgroundColor, int overlayColor, boolean cache) {
		final Node node = new Node();
		Cell.Type shape = getCellShape(x, y);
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
			case SMALL_SINGLE:
				node.tile = smallSingleTile;
				break;
			case CORNER_SPECIAL:
				node.tile = cornerSpecialTile;
				break;
			case CROSS_SPECIAL:
				node.tile = crossSpecialTile;
				break;
			case TRI_SPECIAL:
				node.tile = triSpecialTile;
				break;
			case EYE:
				node.tile = eyeTile;
				break;
			// Other shapes keep no renderer or bitmap, so nothing is drawn, though the node still
			// takes touches.
			default:
				break;
		}
		if (node.tile != null) {
			// The parameters shadow the fields, so this.backgroundColor passes the view's current
			// background.
			Bitmap bitmap = node.tile.prepareFullTile(backgroundColor, overlayColor, this.backgroundColor);
			if (cache) {
				Bitmap persistent;
				// Only the first node of each shape has its bitmap copied; later nodes of that
				// shape reuse it, so overlay tiles of one shape look alike before rotation.
				if (tileBitmapCache.containsKey(shape)) {
					persistent = tileBitmapCache.get(shape);
				} else {
					persistent = bitmap.copy(Bitmap.Config.ARGB_8888, false);
					tileBitmapCache.put(shape, persistent);
				}
				node.bitmap = persistent;
				node.tile = null;
			}
		}
		node.tileSize = tileSize;
		node.rect = new Rect((int) (gridOffsetX + tileSize * x), (int) (gridOffsetY + tileSize * y),
				(int) (gridOffsetX + tileSize * x + tileSize),
				(int) (gridOffsetY + tileSize * y + tileSize));
		node.rect.set(node.rect);
		// Starting angle from the cell's Edge ordinal, e.g. ordinal 3 gives 270.
		node.rotation = getCellType(x, y).ordinal() * 90;
		node.x = x;
		node.y = y;
		return node;
	}

	/**
	 * Opens the footer with animation and dims the arrows that cannot move: next at index 3 or
	 * more, previous below 1.
	 */
	private void openMenu() {
		menuOpen = true;
		setFooterVisible(menuOpen, true);
		if (levelIndex >= 3) {
			nextArrow.setAlpha(50);
		} else {
			nextArrow.setAlpha(255);
		}
		if (levelIndex < 1) {
			previousArrow.setAlpha(50);
		} else {
			previousArrow.setAlpha(255);
		}
	}

	private void closeMenu() {
		menuOpen = false;
		setFooterVisible(menuOpen, true);
	}

	public int getColumnCount() {
		return levelState.width;
	}

	public int getRowCount() {
		return levelState.height;
	}

	public Edge getCellType(int x, int y) {
		return levelState.cells[x][y].rotation();
	}

	public Set<Edge> getCellConnections(int x, int y) {
		return levelState.cells[x][y].openSides;
	}

	public Cell.Type getCellShape(int x, int y) {
		return levelState.cells[x][y].getType();
	}

	/**
	 * Ignores turns on a solved board, so a turn ending after a win does not start the win
	 * sequence again.
	 */
	public void rotateCell(int x, int y) {
		if (isSolved()) {
			return;
		}


		levelState.cells[x][y].rotate();

		if (isSolved()) {
			playWinAnimation(0);
		}
	}

	public boolean isSolved() {
		return levelState != null && levelState.isWon();
	}

	/**
	 * Builds with the stored hue and without skipAnimation.
	 */
	public void reloadLevel(boolean animate, boolean useColorRipple) {
		buildLevel(LevelManager.getInstance(getContext()).getLevelHue(Mode.LIGHT), animate, useColorRipple, false);
	}


	/**
	 * Loads the next level for the current mode: local, online, top-five navigation or the
	 * server's next global level. Each branch builds a Board and calls reloadLevel, or starts a
	 * request whose callback does.
	 */
	public void getNextLevel() {
		// The hue is read again for each level, so the previous colours are snapshotted here.
		applyColorHue(LevelManager.getInstance(getContext()).getLevelHue(Mode.LIGHT));
		levelCount++;
		loading = true;
		invalidate();

		if (isLocalMode) {
			Level level = new Gson().fromJson(currentLevel.getLevelData(), Level.class);
			levelState = new Board(level, Mode.LIGHT);
			// A shared level is shown unscrambled and without animation. The sharer clears the flag
			// so that the next call scrambles.
			if(isSharedLevel) {
				reloadLevel(false, false);
			}
			else {
				levelState.scrumbleBoard();
				reloadLevel(true, true);
			}
		} else if (isOnlineLevel) {
			Level level = new Gson().fromJson(currentLevel.getLevelData(), Level.class);
			levelState = new Board(level, Mode.LIGHT);
			levelState.scrumbleBoard();
			// The build is skipped while a win ripple is still running.
			if(!inTransition) {
				reloadLevel(true, true);
			}

			new GetLevelCreatorTask(getContext(), currentLevel.getLevelId()) {

				@Override
				public void onTaskCompleted(String result) {
					// Null or "-1" means there is no creator to show.
					if (result != null && !result.equals("-1")) {
						loadPlayerAvatar(result);
					}
				}
			}.execute();
			loading = false;


		} else if (navigationEnabled) {

			if (levelList.size() > 0) {
				// Moves only while a later entry exists, e.g. with 5 levels index 3 can step to 4,
				// but at 4 the finished screen follows.
				if (levelIndex < levelList.size() - 1) {
					if(advancePending) {
						levelIndex++;
						advancePending = false;
					}

					// The first entry from -1, with no step pending, lands on 0.
					if (levelIndex == -1) {
						levelIndex++;
					}

					currentLevel = levelList.get(levelIndex);

					if (playerIds != null && playerIds.size() > 0) {
						loadPlayerAvatar("" + playerIds.get(levelIndex));
					}

					Level level = new Gson().fromJson(currentLevel.getLevelData(), Level.class);
					levelState = new Board(level, Mode.LIGHT);
					levelState.scrumbleBoard();

					if(!inTransition) {
						reloadLevel(true, true);
					}
					loading = false;
				} else {
					// Past the last level the current board is rebuilt without animation under the
					// finished screen.
					levelIndex = -1;
					reloadLevel(false, false);
					loading = false;
					finishedAllLevels = true;
				}
			} else {
				// An empty list triggers a fetch whose parse calls back into getNextLevel.
				getTop5Levels();
			}

		} else {
			fetchNextLevel();
		}
	}

	/**
	 * Uses today's cached list and saved index when present, otherwise fetches the list and caches
	 * it with today's day and month and index 0.
	 */
	private void getTop5Levels() {
		if (ApplicationPrefs.Companion.getInstance(getContext()).isSavedTop5DateToday()) {
			levelIndex = ApplicationPrefs.Companion.getInstance(getContext()).getLatestTop5LevelPlayed();

			// Index 4 means the last level was played, so the list restarts from -1.
			if (levelIndex == 4) {
				levelIndex = -1;
			}

			parseLevelList(ApplicationPrefs.Companion.getInstance(getContext()).getTop5LevelsData());
		} else {
			new FetchTop5LevelsTask(getContext()) {
				@Override
				public void onTaskCompleted(String result) {
					Context context = GameGlobalLevelSceneView.this.getContext();
					// The task signals a missing connection by returning this exact resource
					// string.
					if (result.contentEquals(context.getString(R.string.no_internet_connection))) {
						Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
						((GameActivity) (context)).showMenu();
					} else if (result != null && !result.contains("null")) {

						ApplicationPrefs.Companion.getInstance(context).setTop5LevelsData(result);
						ApplicationPrefs.Companion.getInstance(context).saveTop5Date(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Calendar.getInstance().get(Calendar.MONTH));
						ApplicationPrefs.Companion.getInstance(context).setLatestTop5LevelPlayed(0);
						parseLevelList(result);
					} else {
						Toast.makeText(context, context.getString(R.string.no_levels_available), Toast.LENGTH_SHORT).show();
						((GameActivity) (context)).showMenu();
					}
				}
			}.execute();
		}
	}

	/**
	 * Requests the next global level for this user. The reply is a JSON array with the level at
	 * index 0 and, at index 1, an object holding the creator's playerId.
	 */
	private void fetchNextLevel() {
		new GetNextGlobalLevelTask(getContext(), ApplicationPrefs.Companion.getInstance(getContext()).getUserId()) {

			@Override
			public void onTaskCompleted(String result) {
				final Context context = GameGlobalLevelSceneView.this.getContext();
				if (result.contentEquals(context.getString(R.string.no_internet_connection))) {
					Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					((GameActivity) (context)).showMenu();
				} else {
					try {
						JSONArray currentLevelResult = new JSONArray(result);

						// The creator's name and avatar are looked up only while the games API is
						// connected.
						if (ApplicationPrefs.Companion.getInstance(context).isApiConnected()) {
							hasPlayerAvatar = false;
							JSONObject playerObject = currentLevelResult.getJSONObject(1);
							String playerId = playerObject.getString("playerId");
							Games.Players.loadPlayer(((GameActivity) context).getSessionManager().getGoogleApiClient(), playerId).setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
								@Override
								public void onResult(Players.LoadPlayersResult loadPlayersResult) {
									if (loadPlayersResult != null && loadPlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK && loadPlayersResult.getPlayers() != null) {
										for (Iterator iterator = loadPlayersResult.getPlayers().iterator(); iterator.hasNext(); ) {
											Player player = (Player) iterator.next();
											hasPlayerAvatar = true;
											creatorName = player.getDisplayName();
											ImageManager.create(context).loadImage(new ImageManager.OnImageLoadedListener() {
												@Override
												public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
													playerAvatar = drawable;
													if (drawable == null) {
														return;
													}
													playerAvatar.setBounds(avatarRect);
													fadeInAvatar();
												}
											}, player.getIconImageUri());
										}
									}
								}
							});
						}
						currentLevel = new Gson().fromJson(currentLevelResult.get(0).toString(), GlobalLevelModel.class);

						Level level = new Gson().fromJson(currentLevel.getLevelData(), Level.class);

						levelState = new Board(level, Mode.LIGHT);
						levelState.scrumbleBoard();

						if (!inTransition) {
							((GameActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									reloadLevel(true, true);
								}
							});
						}
						loading = false;
					} catch (final Exception e) {
						e.printStackTrace();
						Toast.makeText(context, context.getString(R.string.no_levels_available), Toast.LENGTH_SHORT).show();
						((GameActivity) (context)).showMenu();
					}
				}
			}

		}.execute();
	}

	/**
	 * Each array item is itself a JSON array string of level and creator; levels append to
	 * levelList and ids to playerIds, then getNextLevel loads from the list.
	 */
	private void parseLevelList(String result) {
		try {
			JSONArray resultArray = new JSONArray(result);

			for (int i = 0; i < resultArray.length(); i++) {


				String resultItem = resultArray.getString(i);
				JSONArray itemAsArray = new JSONArray(resultItem);

				if (ApplicationPrefs.Companion.getInstance(getContext()).isApiConnected()) {
					hasPlayerAvatar = false;
					JSONObject playerObject = itemAsArray.getJSONObject(1);
					String playerId = playerObject.getString("playerId");
					playerIds.add(playerId);
				}

				currentLevel = new Gson().fromJson(itemAsArray.get(0).toString(), GlobalLevelModel.class);
				levelList.add(currentLevel);
			}
			getNextLevel();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getContext().getString(R.string.no_levels_available), Toast.LENGTH_SHORT).show();
			((GameActivity) getContext()).showMenu();
		}
	}


	/**
	 * Looks up the player with this id and, for each player returned, sets the creator name and
	 * loads the avatar image before fading it in.
	 */
	private void loadPlayerAvatar(String id) {
		Games.Players.loadPlayer(((GameActivity) getContext()).getSessionManager().getGoogleApiClient(), id).setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
			@Override
			public void onResult(Players.LoadPlayersResult loadPlayersResult) {
				if (loadPlayersResult != null && loadPlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK && loadPlayersResult.getPlayers() != null) {
					for (Iterator iterator = loadPlayersResult.getPlayers().iterator(); iterator.hasNext(); ) {
						Player player = (Player) iterator.next();
						hasPlayerAvatar = true;
						creatorName = player.getDisplayName();
						ImageManager.create(getContext()).loadImage(new ImageManager.OnImageLoadedListener() {

							@Override
							public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
								try {
									playerAvatar = drawable;
									playerAvatar.setBounds(avatarRect);
								} catch (NullPointerException e) {
									e.printStackTrace();
								}

								fadeInAvatar();
							}
						}, player.getIconImageUri());
					}
				}
			}
		});
	}


	private void submitLevelResult() {
		if (navigationEnabled) {
			// Saving the index lets a restart on the same day resume where play stopped.
			ApplicationPrefs.Companion.getInstance(getContext()).setLatestTop5LevelPlayed(levelIndex);
		}
		new GlobalLevelSolvedAsyncTask(getContext(),
				ApplicationPrefs.Companion.getInstance(getContext()).getUserId(),
				currentLevel.getLevelId()) {

			@Override
			public void onTaskCompleted(String result) {
				getNextLevel();
			}

		}.execute();
	}

	/**
	 * Flips the like flag locally so the icon changes at once, then sends it to the server and
	 * ignores the reply.
	 */
	private void toggleLike() {

		if (currentLevel.getIsLiked() == 0) {
			currentLevel.setIsLiked(1);
		}
		else {
			currentLevel.setIsLiked(0);
		}
		invalidate();

		new LikeGlobalLevelAsyncTask(getContext(), ApplicationPrefs.Companion.getInstance(getContext()).getUserId(), currentLevel.getLevelId()) {

			@Override
			public void onTaskCompleted(String result) {
			}

		}.execute();

	}

	/**
	 * Advances the sound mode and creates new drawables for it, which have no bounds until the
	 * caller lays out the footer.
	 */
	private void updateMenuIcons() {
		SoundManager.getInstance().toggleSoundMode();

		if (!SoundManager.getInstance().isAllOff()) {
			soundMusicIcon = ContextCompat.getDrawable(getContext(), SoundManager.getInstance().getSoundModeIcon());
			soundCircle = ContextCompat.getDrawable(getContext(), R.drawable.circle_outline);
			OutlineTinter.tint(soundCircle, lightTintColor);
			OutlineTinter.tint(soundMusicIcon, lightTintColor);
		} else {
			soundMusicIcon = ContextCompat.getDrawable(getContext(), SoundManager.getInstance().getSoundModeIcon());
			soundCircle = ContextCompat.getDrawable(getContext(), R.drawable.circle_filled);
			OutlineTinter.tint(soundCircle, lightTintColor);
			OutlineTinter.tint(soundMusicIcon, accentColor);
		}
	}

	/**
	 * Fades the avatar and creator text from 0 to 255 over 3000 ms.
	 */
	private void fadeInAvatar() {
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setIntValues(0, 255);
		valueAnimator.setDuration(3000);
		valueAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				imageAlpha = (int) (animation.getAnimatedFraction() * 255);
				if (playerAvatar != null) {
					playerAvatar.setAlpha((int) (animation.getAnimatedFraction() * 255));
				}
				invalidate();
			}
		});

		valueAnimator.start();
	}

	/**
	 * Draws the confirm dialog each frame and stores its button rects for onTouchEvent.
	 */
	private void drawReportDialog(Canvas canvas) {
		// Inset 50 px from both sides and h/6 tall around the centre, e.g. y 667 to 933 on a 1600
		// px tall view.
		reportDialogRect = new Rect(50, getHeight() / 2 - getHeight() / 12, getWidth() - 50, getHeight() / 2 + getHeight() / 12);
		Paint rectPaint = new Paint();
		Paint borderPaint = new Paint();
		Paint actionButtonsPaint = new Paint();
		TextPaint actionButtonTextPaint = new TextPaint();

		actionButtonTextPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		actionButtonTextPaint.setFakeBoldText(true);
		actionButtonTextPaint.setTextSize(Views.spToPx(getContext(), 18));
		actionButtonTextPaint.setColor(accentColor);

		Path path = new Path();
		path.moveTo(reportDialogRect.left, reportDialogRect.top);
		path.lineTo(reportDialogRect.right, reportDialogRect.top);
		path.lineTo(reportDialogRect.right, reportDialogRect.bottom);
		path.lineTo(reportDialogRect.left, reportDialogRect.bottom);

		path.close();
		borderPaint.setColor(accentColor);
		borderPaint.setStrokeWidth(10);
		borderPaint.setStyle(Paint.Style.STROKE);
		// The border is stroked first and the white fill covers its inner half, so only the outer
		// 5 px of the stroke shows.
		canvas.drawPath(path, borderPaint);

		rectPaint.setColor(Color.WHITE);
		rectPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, rectPaint);

		actionButtonsPaint.setStyle(Paint.Style.FILL);
		actionButtonsPaint.setColor(backgroundColor);


		// Positive button in the right half, in the bottom quarter with sixteenth-width margins.
		Rect buttonRect1 = new Rect(reportDialogRect.right - reportDialogRect.width() / 2 + reportDialogRect.width() / 16,
				reportDialogRect.bottom - reportDialogRect.height() / 4 - (reportDialogRect.height() / 16),
				reportDialogRect.right - reportDialogRect.width() / 16,
				reportDialogRect.bottom - reportDialogRect.height() / 16);

		Path buttonPath1 = new Path();

		buttonPath1.moveTo(buttonRect1.left + 40, buttonRect1.top);
		buttonPath1.lineTo(buttonRect1.right - 40, buttonRect1.top);
		buttonPath1.arcTo(new RectF(buttonRect1.right - 40, buttonRect1.top, buttonRect1.right, buttonRect1.top + 40), 270, 90);
		buttonPath1.lineTo(buttonRect1.right, buttonRect1.bottom - 20);
		buttonPath1.arcTo(new RectF(buttonRect1.right - 40, buttonRect1.bottom - 40, buttonRect1.right, buttonRect1.bottom), 0, 90);
		buttonPath1.lineTo(buttonRect1.left + 20, buttonRect1.bottom);
		buttonPath1.arcTo(new RectF(buttonRect1.left, buttonRect1.bottom - 40, buttonRect1.left + 40, buttonRect1.bottom), 90, 90);
		buttonPath1.lineTo(buttonRect1.left, buttonRect1.top - 40);
		buttonPath1.arcTo(new RectF(buttonRect1.left, buttonRect1.top, buttonRect1.left + 40, buttonRect1.top + 40), 180, 90);
		buttonPath1.close();

		canvas.drawPath(buttonPath1, actionButtonsPaint);

		// Negative button in the left half, at the same height.
		Rect buttonRect2 = new Rect(reportDialogRect.left + reportDialogRect.width() / 16,
				reportDialogRect.bottom - reportDialogRect.height() / 4 - (reportDialogRect.height() / 16),
				reportDialogRect.centerX() - reportDialogRect.width() / 16,
				reportDialogRect.bottom - reportDialogRect.height() / 16);

		Path buttonPath2 = new Path();
		buttonPath2.moveTo(buttonRect2.left + 40, buttonRect2.top);
		buttonPath2.lineTo(buttonRect2.right - 40, buttonRect2.top);
		buttonPath2.arcTo(new RectF(buttonRect2.right - 40, buttonRect2.top, buttonRect2.right, buttonRect2.top + 40), 270, 90);
		buttonPath2.lineTo(buttonRect2.right, buttonRect2.bottom - 20);
		buttonPath2.arcTo(new RectF(buttonRect2.right - 40, buttonRect2.bottom - 40, buttonRect2.right, buttonRect2.bottom), 0, 90);
		buttonPath2.lineTo(buttonRect2.left, buttonRect2.bottom);
		buttonPath2.arcTo(new RectF(buttonRect2.left, buttonRect2.bottom - 40, buttonRect2.left + 40, buttonRect2.bottom), 90, 90);
		buttonPath2.lineTo(buttonRect2.left, buttonRect2.top - 40);
		buttonPath2.arcTo(new RectF(buttonRect2.left, buttonRect2.top, buttonRect2.left + 40, buttonRect2.top + 40), 180, 90);
		buttonPath2.close();

		canvas.drawPath(buttonPath2, actionButtonsPaint);

		// Remembered for hit testing in onTouchEvent
		reportPositiveRect = buttonRect1;
		reportNegativeRect = buttonRect2;

		TextPaint buttonText1 = new TextPaint();
		buttonText1.setColor(accentColor);
		buttonText1.setTextSize(Views.spToPx(getContext(), 16));

		StaticLayout buttonOneTitle = new StaticLayout(getContext().getString(R.string.report_level_dialog_positive_button_title), buttonText1, (reportDialogRect.right - reportDialogRect.width() / 16 - (reportDialogRect.right - reportDialogRect.width() / 2)) / 2, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
		canvas.save();
		canvas.translate(
				(reportDialogRect.right - reportDialogRect.width() / 16) - reportDialogRect.width() / 24 - (reportDialogRect.right - reportDialogRect.width() / 2) / 2,
				(reportDialogRect.bottom - reportDialogRect.height() / 14) - (reportDialogRect.height() / 8) - reportDialogRect.height() / 16);
		buttonOneTitle.draw(canvas);

		canvas.restore();

		buttonText1.setTextSize(Views.spToPx(getContext(), 16));
		StaticLayout buttonTwoTitle = new StaticLayout(getContext().getString(R.string.report_level_dialog_negative_button_title),
				buttonText1,
				(reportDialogRect.centerX() - reportDialogRect.width() / 16) - (reportDialogRect.left + reportDialogRect.width() / 16),
				Layout.Alignment.ALIGN_CENTER, 1, 0, false);

		canvas.save();
		canvas.translate(
				reportDialogRect.left + reportDialogRect.width() / 16,
				(reportDialogRect.bottom - reportDialogRect.height() / 14) - (reportDialogRect.height() / 8) - reportDialogRect.height() / 16);
		buttonTwoTitle.draw(canvas);

		canvas.restore();

		buttonText1.setTextSize(Views.spToPx(getContext(), 22));
		buttonText1.setTextAlign(Paint.Align.LEFT);
		StaticLayout messageLayout = new StaticLayout(getContext().getString(R.string.report_level_dialog_message), buttonText1, reportDialogRect.right - reportDialogRect.width() / 16, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

		canvas.save();
		canvas.translate(
				reportDialogRect.left + reportDialogRect.left / 16,
				reportDialogRect.top + reportDialogRect.top / 16);
		messageLayout.draw(canvas);

		canvas.restore();
	}

	/**
	 * The category sent is fixed; the given category becomes the action and the given action the
	 * label.
	 */
	void trackEvent(String category, String action, long value) {
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("GlobelLevel").setAction(category).setLabel(action).setValue(value);

		analyticsTracker.send(builder.build());
	}

	/**
	 * Writes the bitmap as PNG to one cache file that each call overwrites, and returns a content
	 * URI for it, or null if writing failed.
	 */
	private Uri saveBitmapToCache(Context context, Bitmap b, int levelNumber) {
		try {
			File cachePath = new File(context.getCacheDir(), "images");

			cachePath.mkdirs();

			FileOutputStream fos= new FileOutputStream(cachePath + "/image.png");


			boolean written = b.compress(Bitmap.CompressFormat.PNG , 100, fos);
			fos.close();
			if (!written) {
				return null;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		File imageFile = new File(context.getCacheDir(), "images");

		// The authority and the images path must match a FileProvider declaration, or
		// getUriForFile throws IllegalArgumentException. No URI is returned when writing
		// failed.
		Uri contentUri = FileProvider.getUriForFile(context, "com.balysv.loop.fileprovider", new File(imageFile, "image.png"));

		return contentUri;
	}

	/**
	 * Sends the image and a share message through the system chooser, granting read access to the
	 * URI; a null URI sends nothing.
	 */
	private void startShareIntent(Context context, int levelNumber, Uri contentUri) {
		if (contentUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);


			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));

			shareIntent.putExtra(Intent.EXTRA_TEXT, this.getContext().getString(R.string.share_global_whatsapp_message));

			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
		}
	}

	private void reloadHighest() {
	}

	public void refreshTheme() {
	}

	// One grid cell: its renderer or cached bitmap, rotation and position
	class Node {

		int alpha;
		Bitmap bitmap;
		/**
		 * Appear progress from 0 to 1 passed to the renderer; bitmap-backed nodes ignore it.
		 */
		float fraction;
		Rect rect;
		/**
		 * Degrees, applied about the tile centre when drawing.
		 */
		float rotation;
		BaseTile tile;
		int tileSize;
		int x;
		int y;

		private Node() {
		}

		/**
		 * Draws the node rotated about its centre with the given colours, through the renderer or
		 * else the cached bitmap.
		 */
		void draw(Canvas canvas, int lightColor, int darkColor) {
			if (tile != null) {
				canvas.save();
				// Rotating before translating keeps the pivot in view coordinates while the
				// renderer draws from the origin.
				canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
				canvas.translate(rect.left, rect.top);
				tile.draw(canvas, lightColor, darkColor, backgroundColor, fraction);
				canvas.restore();
			}
			else if (bitmap != null) {
				canvas.save();
				canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
				canvas.drawBitmap(bitmap, rect.left, rect.top, BaseTile.paint);
				canvas.restore();
			}
		}

		/**
		 * Rebuilds the rect from the current grid offsets, needed after the offsets change.
		 */
		void updateRect() {
			rect = new Rect((int) (gridOffsetX + tileSize * x), (int) (gridOffsetY + tileSize * y),
					(int) (gridOffsetX + tileSize * x + tileSize),
					(int) (gridOffsetY + tileSize * y + tileSize));
		}

		/**
		 * The rotation and fraction setters are what the animators call by property name, and each
		 * redraws only this tile's area.
		 */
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
