/*
 * A level editor drawn on a View: the user places and rotates tiles on an 8x8 board, using a
 * ten-slot palette, four control nodes, and four arrows that shift the whole layout with
 * wrap-around. onTouchEvent tries palette and controls first (selectNodeAt), then arrows
 * (handleArrowTap), then board cells (findBoardNode). The save control runs validateBoard. It
 * encodes the tiles in the bounding box as integer lists, builds a Board through LevelManager and,
 * if that board is won, turns the tiles into solutionNodes, posts the level with saveLevel, and
 * plays a circular reveal. In solved mode a tap either shares a rendered screenshot, once the
 * server has accepted the level, or returns to editing. gridX, gridY and cellSize place every node
 * rect, and the shake and centering animators write gridX and gridY directly.
 */
package com.balysv.loop.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.async.SaveLevelOnServerAsyncTask;
import com.balysv.loop.data.Board;
import com.balysv.loop.data.Cell;
import com.balysv.loop.data.Edge;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.data.models.GlobalLevelModel;
import com.balysv.loop.data.parser.Level;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.balysv.loop.ui.controls.ArrowUIControl;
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
import com.balysv.loop.ui.tile.PathPool;
import com.balysv.loop.util.FontCache;
import com.balysv.loop.util.LevelSerializer;
import com.balysv.loop.util.Views;
import com.google.gson.Gson;

import unnamed.ApplicationPrefs;
import unnamed.OutlineTinter;
import unnamed.SoundManager;

/**
 * Has only the (Context, AttributeSet) constructor, so it is built from a layout; nothing is sized
 * until onSizeChanged calls layoutBoard.
 */
public class LevelBuilderSceneView extends View {

	/**
	 * Shared static interpolator, used by the reveal animator in playSolvedAnimation.
	 */
	public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
	/**
	 * Static path holding one circle, rewound on every reveal update; draw clips it with
	 * DIFFERENCE so solvedColor covers everything outside the circle.
	 */
	private static final Path revealPath = new Path();
	/**
	 * At most one rotation animator per node; a second tap on the same node ends the running one
	 * before starting the next.
	 */
	private final Map<Node, Animator> rotationAnimators = new HashMap<>();
	/**
	 * Board size in cells: 8 while editing, shrunk to the tiles' bounding box after a won
	 * validation, and set back to 8 by layoutBoard.
	 */
	int columns = 8;
	int rows = 8;
	/**
	 * Matches the five columns that buildPalette and drawPalette loop over; used only to centre
	 * the palette horizontally.
	 */
	float paletteColumns = 5f;
	// Touch Helpers
	private int touchX;
	/**
	 * Last touch-down position, used to hit-test the screenshot icon and as the centre of the
	 * reveal circle.
	 */
	private int touchY;
	/**
	 * busy is set by validateBoard and cleared only in the save callback, so taps in solved mode
	 * are ignored until the server answers; inputEnabled is false while a rotation or the reveal
	 * runs, and onTouchEvent then swallows every event.
	 */
	private boolean busy = false, inputEnabled = true;
	private Node selectedNode;
	/**
	 * Tile type painted onto tapped cells; null until a palette slot or the clear-cell control is
	 * tapped, and while null, taps on cells change nothing.
	 */
	private Cell.Type selectedCellType;
	/**
	 * Ten nodes added row-major by buildPalette; drawPalette indexes them with the same counter
	 * order.
	 */
	private List<Node> paletteNodes = new ArrayList<Node>();
	// Board Representation
	private List<Node> controlNodes = new ArrayList<Node>();
	/**
	 * One node per cell, rows*columns in all; shiftBoard changes their x and y in place, so the
	 * list order stops matching the grid until validateBoard sorts it.
	 */
	private List<Node> boardNodes = new ArrayList<Node>();
	/**
	 * Built from the validated level with bbox-relative coordinates; drawn only while solved is
	 * true.
	 */
	private List<Node> solutionNodes = new ArrayList<Node>();
	/**
	 * Both start as the shared tile paint but are replaced by their own Paint objects in the
	 * constructor.
	 */
	private Paint gridPaint = BaseTile.paint, borderPaint = BaseTile.paint;
	/**
	 * Pointer ids already handled on a down event; a pointer listed here is skipped when later
	 * down events report it again.
	 */
	private List<Integer> pointerIds = new ArrayList<Integer>();
	/**
	 * confirmingClear shows the dialog and routes taps to the yes and no rects; saving is true
	 * from saveLevel until the server callback.
	 */
	private boolean confirmingClear = false, saving = false;
	/**
	 * Drawn centred at y=200 in solved mode; set to the saving, failed, already-exists or saved
	 * message.
	 */
	private String statusText = "";
	// Clear Confirm Dialog
	private Rect yesTextBounds, yesButtonRect, noButtonRect = new Rect();
	/**
	 * Switches draw and onTouchEvent from editing to the result screen.
	 */
	private boolean solved = false;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG), emptyCellPaint = new Paint(), clearOverlayPaint = new Paint(), yesNoCirclePaint = new Paint();
	StaticLayout titleLayout;
	/**
	 * screenshotMode swaps the board colours and hides the status text and screenshot icon while
	 * renderShareImage draws; levelSaved becomes true only after a numeric server reply.
	 */
	private boolean screenshotMode = false, levelSaved = false;
	/**
	 * The single shake animator; shiftBoard and validateBoard start a new shake only when this one
	 * is neither started nor running, so shakes never stack.
	 */
	ValueAnimator shakeAnimator = new ValueAnimator();
	private Level level;
	private Tracker analyticsTracker;

	/**
	 * Both are filled only on a successful save and are read when the screenshot is shared.
	 */
	private int savedLevelId;
	private GlobalLevelModel savedLevelShare;
	/**
	 * gridX and gridY are the board's top-left corner in pixels; anchorX and anchorY copy them at
	 * layout time, so the arrows stay put while shakes move the grid.
	 */
	float cellSize, gridX, gridY, anchorX, anchorY, paletteX, paletteY;
	/**
	 * Board built from the last validated level; renderShareImage reads its height to place the
	 * board.
	 */
	private Board levelValidation;
	/**
	 * One renderer per tile type, shared by every node of that type and rebuilt at the current
	 * cell size on each layout.
	 */
	private BaseTile singleTile, lineTile, cornerTile, tripleTile, crossTile, eyeTile, smallSingleTile, crossSpecialTile, cornerSpecialTile, triSpecialTile;
	/**
	 * solvedColor and lightColor are built from the same HSV values.
	 */
	private int solvedColor, lightColor, darkColor;
	private Drawable clearCellIcon, clearAllIcon, saveIcon, homeIcon, screenshotIcon;
	// Sound
	SoundManager soundPlayer;

	/**
	 * Sets up analytics, paints and icons only; positions need the view size and are computed
	 * later in layoutBoard.
	 */
	public LevelBuilderSceneView(Context context, AttributeSet attrs) {
		super(context, attrs);

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
		// Google Analytics takes this period in seconds, so queued hits are sent every 20 seconds.
		analytics.setLocalDispatchPeriod(20);
		analyticsTracker = analytics.newTracker(context.getString(R.string.analytics_unit_id));
		analyticsTracker.enableExceptionReporting(true);
		analyticsTracker.enableAutoActivityTracking(true);
		analyticsTracker.enableAdvertisingIdCollection(false);

		//used to highlight the selected cell type
		emptyCellPaint.setStyle(Paint.Style.FILL);
		emptyCellPaint.setColor(Color.GRAY);
		// Alpha 40 of 255 gives a faint grey wash, used for highlights and also drawn over every
		// grid cell.
		emptyCellPaint.setAlpha(40);

		//dims the board behind the clear confirmation
		clearOverlayPaint.setColor(Color.BLACK);
		clearOverlayPaint.setStyle(Paint.Style.FILL);
		clearOverlayPaint.setAlpha(100);

		// The arrows must exist before their paints are coloured further down.
		upArrow = new ArrowUIControl();
		rightArrow = new ArrowUIControl();
		leftArrow = new ArrowUIControl();
		downArrow = new ArrowUIControl();

		//colors
		solvedColor = Color.HSVToColor(new float[] { 0, .1f, .91f });
		lightColor = Color.HSVToColor(new float[] { 0, .1f, .91f });
		darkColor = Color.HSVToColor(new float[] { 0, .42f, .58f });

		//general text appearance
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(100);
		textPaint.setColor(lightColor);
		textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));

		//all the buttons
		clearCellIcon = ContextCompat.getDrawable(getContext(), R.drawable.clear_cell);
		clearAllIcon = ContextCompat.getDrawable(getContext(), R.drawable.clear_all_cells);
		saveIcon = ContextCompat.getDrawable(getContext(), R.drawable.save_level);
		homeIcon = ContextCompat.getDrawable(getContext(), R.drawable.home);
		screenshotIcon = ContextCompat.getDrawable(getContext(), R.drawable.action_screenshot);

		//clear dialog
		yesNoCirclePaint.setStyle(Paint.Style.STROKE);
		yesNoCirclePaint.setStrokeWidth(20);
		yesNoCirclePaint.setAlpha(100);
		yesNoCirclePaint.setColor(lightColor);

		// All five icons are tinted darkColor; playSolvedAnimation later retints screenshotIcon
		// with solvedColor.
		OutlineTinter.tint(clearCellIcon, darkColor);
		OutlineTinter.tint(clearAllIcon, darkColor);
		OutlineTinter.tint(saveIcon, darkColor);
		OutlineTinter.tint(homeIcon, darkColor);
		OutlineTinter.tint(screenshotIcon, darkColor);

		// BaseTile.paint is shared with the tile renderers and node bitmaps, so this colour
		// reaches every tile.
		BaseTile.paint.setColor(lightColor);

		// Used for drawing on top of Grid Cells
		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(darkColor);
		gridPaint.setStrokeWidth(3);
		// Border Paint
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStrokeWidth(3);

		//arrows
		upArrow.uiControlPaint.setColor(darkColor);
		downArrow.uiControlPaint.setColor(darkColor);
		leftArrow.uiControlPaint.setColor(darkColor);
		rightArrow.uiControlPaint.setColor(darkColor);

		soundPlayer = SoundManager.getInstance();
	}

	/**
	 * Puts darkColor back on all five icons, which also undoes the solvedColor tint that
	 * playSolvedAnimation gives screenshotIcon.
	 */
	public void refreshIconTint() {
		OutlineTinter.tint(clearCellIcon, darkColor);
		OutlineTinter.tint(clearAllIcon, darkColor);
		OutlineTinter.tint(saveIcon, darkColor);
		OutlineTinter.tint(homeIcon, darkColor);
		OutlineTinter.tint(screenshotIcon, darkColor);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the pooled paths the tile renderers use once the view leaves the window.
		PathPool.releaseAll();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutBoard();
		fillEmptyBoard();
	}

	/**
	 * Resets to 8x8, sizes and places everything, recreates the tile renderers, and then rebuilds
	 * the palette and controls. The renderers must be initialised before buildPalette because
	 * createNode takes tiles from them. The save and home icon bounds must be set before
	 * addControlNodes because those control nodes reuse the bounds.
	 */
	private void layoutBoard() {
		columns = 8;
		rows = 8;
		OutlineTinter.tint(clearCellIcon, darkColor);
		OutlineTinter.tint(clearAllIcon, darkColor);
		OutlineTinter.tint(saveIcon, darkColor);
		OutlineTinter.tint(homeIcon, darkColor);
		// cell size shrinks until 14 cells fit the height
		int boardColumns = 10;
		cellSize = getWidth() / boardColumns;
		while (cellSize * 14 > getHeight()) {
			boardColumns += 2;
			cellSize = getWidth() / boardColumns;
		}

		// Example with 1080x1920 and a cell of 108: paletteX = 540 - 270 = 270, paletteY = 1920 -
		// 270 = 1650, gridX = (1080 - 864)/2 = 108, and gridY = 1920 - 1650 = 270, so the board
		// sits as far from the top as the palette sits from the bottom.
		paletteX = getWidth() / 2 - cellSize * paletteColumns / 2;
		paletteY = getHeight() - (int) (cellSize * 2.5);
		gridX = (getWidth() - cellSize * columns) / 2;
		gridY = getHeight() - paletteY;

		// Copied before any shake changes gridX or gridY, and used by drawArrows.
		anchorX = gridX;
		anchorY = gridY;

		// Initialize the clear all and save buttons
		clearCellIcon.setBounds((int) (paletteX / 2 - cellSize / 2), (int) paletteY, (int) (paletteX / 2 + cellSize / 2), (int) (paletteY + cellSize));
		clearAllIcon.setBounds((int) (getWidth() - paletteX / 2 - cellSize / 2), (int) paletteY, (int) (getWidth() - paletteX / 2 - cellSize / 2 + cellSize),
				(int) (paletteY + cellSize));

		yesTextBounds = new Rect();
		// Measured once with the size-100 text paint; its height centres the YES and NO labels
		// vertically in their circles.
		textPaint.getTextBounds("YES", 0, 3, yesTextBounds);
		yesButtonRect = new Rect();
		// A square of side width/4 around the YES circle drawn by drawConfirmDialog: centre x is
		// the middle of the board's left half, (540-108)/2+108 = 324, and centre y is gridY +
		// gridX + half the board, 270+108+432 = 810.
		yesButtonRect.set((int) ((getWidth() / 2 - gridX) / 2 + gridX - getWidth() / 8), (int) (gridY + (gridX + cellSize * columns / 2)) - getWidth() / 8,
				(int) ((getWidth() / 2 - gridX) / 2 + gridX + getWidth() / 8), (int) (gridY + (gridX + cellSize * columns / 2)) + getWidth() / 8);
		noButtonRect = new Rect();
		// The NO square's centre x is width/2 plus a quarter of the board width, 540 + 216 = 756,
		// on the same row as YES.
		noButtonRect.set((int) (getWidth() / 2 + cellSize * columns / 4 - getWidth() / 8),
				(int) (gridY + (gridX + cellSize * columns / 2)) - getWidth() / 8, (int) (getWidth() / 2 + cellSize * columns / 4 + getWidth() / 8),
				(int) (gridY + (gridX + cellSize * columns / 2)) + getWidth() / 8);

		// Save is in the top-right corner and home in the top-left, both one cell square from y =
		// cellSize/2 to 1.5 cells.
		saveIcon.setBounds((int) (getWidth() - cellSize * 2), (int) cellSize / 2, (int) (getWidth() - cellSize), (int) (cellSize * 1.5));
		homeIcon.setBounds((int) cellSize, (int) cellSize / 2, (int) (cellSize * 2), (int) (cellSize * 1.5));
		// Drawn at the icon's intrinsic size, centred horizontally, with its bottom height/30
		// above the bottom edge.
		screenshotIcon.setBounds((getWidth() / 2) - (screenshotIcon.getIntrinsicWidth() / 2), getHeight() - screenshotIcon.getIntrinsicHeight() - getHeight() / 30,
				getWidth() / 2 + screenshotIcon.getIntrinsicWidth() / 2, getHeight() - getHeight() / 30);
		BaseTile.setGlobalAlpha(255);
		// Shape renderers used to build board
		singleTile = new LightSingleTile();
		lineTile = new LightLineTile();
		cornerTile = new LightCornerTile();
		tripleTile = new LightTriTile();
		crossTile = new LightCrossTile();
		eyeTile = new LightEyeTile();
		smallSingleTile = new LightSmallSingleTile();
		crossSpecialTile = new LightCrossSpecialTile();
		cornerSpecialTile = new LightCornerSpecialTile();
		triSpecialTile = new LightTriSpecialTile();
		singleTile.init((int) cellSize, false);
		lineTile.init((int) cellSize, false);
		cornerTile.init((int) cellSize, false);
		tripleTile.init((int) cellSize, false);
		crossTile.init((int) cellSize, false);
		eyeTile.init((int) cellSize, false);
		smallSingleTile.init((int) cellSize, false);
		crossSpecialTile.init((int) cellSize, false);
		cornerSpecialTile.init((int) cellSize, false);
		triSpecialTile.init((int) cellSize, false);
		// layoutBoard runs on each size change and on leaving solved mode, so both lists are
		// cleared before refilling to avoid duplicates.
		paletteNodes.clear();
		controlNodes.clear();
		buildPalette();
		addControlNodes();
	}

	// Fill the board nodes with empty cells
	private void fillEmptyBoard() {
		boardNodes.clear();
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {
				Node n = createNode(Cell.Type.EMPTY, x, y, 0, false);
				boardNodes.add(n);
			}
		}
	}

	/**
	 * The sentinel x values are decoded in createNode's palette branch for the rect and in
	 * selectNodeAt for the action.
	 */
	private void addControlNodes() {
		Node n = new Node();
		n = createNode(Cell.Type.EMPTY, -1, 0, 0, true);
		n.nodeCellType = Cell.Type.EMPTY;
		controlNodes.add(n);
		n = createNode(Cell.Type.EMPTY, 99, 0, 0, true);
		n.nodeCellType = Cell.Type.EMPTY;
		controlNodes.add(n);
		n = createNode(Cell.Type.EMPTY, 98, 0, 0, true);
		n.nodeCellType = Cell.Type.EMPTY;
		controlNodes.add(n);
		n = createNode(Cell.Type.EMPTY, 97, 0, 0, true);
		n.nodeCellType = Cell.Type.EMPTY;
		controlNodes.add(n);
	}

	/**
	 * Editing draws the tiles, the palette, the buttons, then the grid outline and wash over the
	 * tiles, then the arrows, with the clear dialog last so it covers the rest. Solved mode draws
	 * the background and solution, then fills solvedColor outside the reveal circle.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (!solved) {
			canvas.drawColor(lightColor);
			drawBoard(canvas);
			drawPalette(canvas);
			drawButtons(canvas);
			drawGrid(canvas);
			drawArrows(canvas);
			if (confirmingClear) {
				drawConfirmDialog(canvas);
			}
		} else {
			// draw solid background - color depends on screenshot mode
			if (screenshotMode) {
				canvas.drawColor(lightColor);
				drawSolution(canvas);
			} else {
				canvas.drawColor(darkColor);
				drawSolution(canvas);
			}
			// Solutions is clipped and revealed over the colored background
			canvas.save();
			// As the radius grows, more of the solution shows through; at the final radius, the
			// view diagonal, the circle covers every pixel.
			canvas.clipPath(revealPath, Region.Op.DIFFERENCE);
			canvas.drawColor(solvedColor);
			canvas.restore();
			// Shown only after the server has accepted the level, because sharing needs
			// savedLevelShare.
			if (levelSaved) {
				// Only show the screenshot button after the level is solved and saved.
				if (!screenshotMode) {
					drawScreenshotIcon(canvas);
				}
			}
			// Draws the save status text above the level
			if (!screenshotMode) {
				canvas.drawText(statusText, getWidth() / 2, 200, textPaint);
			}
		}
	}

	private void drawScreenshotIcon(Canvas canvas) {
		screenshotIcon.draw(canvas);
	}

	/**
	 * Each control gets an outline circle of radius cellSize/2 around its icon; the clear-cell
	 * circle is also filled grey while EMPTY is the selected type.
	 */
	private void drawButtons(Canvas canvas) {
		canvas.drawCircle(clearAllIcon.getBounds().centerX(), clearAllIcon.getBounds().centerY(), cellSize / 2, gridPaint);
		clearAllIcon.draw(canvas);
		canvas.drawCircle(saveIcon.getBounds().centerX(), saveIcon.getBounds().centerY(), cellSize / 2, gridPaint);
		saveIcon.draw(canvas);
		canvas.drawCircle(homeIcon.getBounds().centerX(), homeIcon.getBounds().centerY(), cellSize / 2, gridPaint);
		homeIcon.draw(canvas);
		canvas.drawCircle(clearCellIcon.getBounds().centerX(), clearCellIcon.getBounds().centerY(), cellSize / 2, gridPaint);
		clearCellIcon.draw(canvas);
		if (selectedCellType == Cell.Type.EMPTY) {
			canvas.drawCircle(clearCellIcon.getBounds().centerX(), clearCellIcon.getBounds().centerY(), cellSize / 2, emptyCellPaint);
		}
	}

	// Draw all the board nodes
	private void drawBoard(Canvas canvas) {
		// screenshotMode swaps the two colours passed to each node.
		for (Node n : boardNodes) {
			if (screenshotMode) {
				n.draw(canvas, darkColor, lightColor);
			} else {
				n.draw(canvas, lightColor, darkColor);
			}
		}
	}

	private void drawSolution(Canvas canvas) {
		for (Node n : solutionNodes) {
			if (!screenshotMode) {
				n.draw(canvas, lightColor, darkColor);
			} else {
				n.draw(canvas, darkColor, lightColor);
			}
		}
	}

	/**
	 * Drawn after the tiles so the outlines and the grey wash sit on top of them.
	 */
	private void drawGrid(Canvas canvas) {
		// draw all the cells in the grid
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < columns; y++) {
				canvas.drawRect(gridX + cellSize * x, gridY + cellSize * y, gridX + cellSize * x + cellSize, gridY + cellSize * y + cellSize, gridPaint);
				canvas.drawRect(gridX + cellSize * x, gridY + cellSize * y, gridX + cellSize * x + cellSize, gridY + cellSize * y + cellSize, emptyCellPaint);
			}
		}
	}

	private void drawPalette(Canvas canvas) {
		// count walks paletteNodes in the same row-major order buildPalette used, so slot (row,
		// col) is index row*5+col.
		int count = 0;
		for (int row = 0; row < 2; row++) {
			for (int col = 0; col < 5; col++) {
				paletteNodes.get(count).draw(canvas, lightColor, darkColor);
				canvas.drawRect(paletteX, paletteY + cellSize * row, paletteX + cellSize * col + cellSize, (paletteY + cellSize) + cellSize * row, gridPaint);
				// Highlights the slot whose type is currently selected.
				if (paletteNodes.get(count).nodeCellType == selectedCellType) {
					canvas.drawRect(paletteX + cellSize * col, paletteY + cellSize * row, paletteX + cellSize * col + cellSize, paletteY + cellSize + cellSize * row,
							emptyCellPaint);
				}
				count++;
			}
		}
	}

	ArrowUIControl upArrow, rightArrow, downArrow, leftArrow;

	/**
	 * Positioned from anchorX and anchorY rather than gridX and gridY, so shakes leave them still.
	 * Example with anchor (108, 270) and a cell of 108: the up arrow sits at (540, 216) with size
	 * 54.
	 */
	private void drawArrows(Canvas canvas) {
		canvas.drawPath(
				upArrow.getPath(getWidth() / 2, anchorY - anchorX / 2, cellSize / 2, ArrowUIControl.Rotation.UP), upArrow.uiControlPaint);
		canvas.drawPath(
				rightArrow.getPath(getWidth() - anchorX / 2, anchorY + cellSize * columns / 2, cellSize / 2, ArrowUIControl.Rotation.RIGHT),
				rightArrow.uiControlPaint);
		canvas.drawPath(leftArrow.getPath(anchorX / 2, anchorY + cellSize * columns / 2, cellSize / 2, ArrowUIControl.Rotation.LEFT), leftArrow.uiControlPaint);
		canvas.drawPath(
				downArrow.getPath(getWidth() / 2, anchorY + cellSize * columns + anchorX / 2, cellSize / 2, ArrowUIControl.Rotation.DOWN), downArrow.uiControlPaint);
	}

	// draw the clear all confirm dialog
	private void drawConfirmDialog(Canvas canvas) {
		// The overlay spans the board, whose right edge is width - gridX because the board is
		// centred; the prompt sits a quarter of the board down.
		canvas.drawRect(gridX, gridY, getWidth() - gridX, gridY + cellSize * columns, clearOverlayPaint);
		canvas.drawText(getContext().getString(R.string.level_builder_clear_all), getWidth() / 2, (gridY + (gridX + cellSize * columns / 4)), textPaint);
		canvas.drawCircle((float) (getWidth() / 2 - gridX) / 2 + gridX, gridY + (gridX + cellSize * columns / 2), getWidth() / 8, yesNoCirclePaint);
		canvas.drawText(getContext().getString(R.string.level_builder_yes), (float) (getWidth() / 2 - gridX) / 2 + gridX,
				gridY + (gridX + cellSize * columns / 2) + yesTextBounds.height() / 2, textPaint);
		canvas.drawCircle(getWidth() / 2 + cellSize * columns / 4, gridY + (gridX + cellSize * columns / 2), getWidth() / 8, yesNoCirclePaint);
		canvas.drawText(getContext().getString(R.string.level_builder_no), getWidth() / 2 + cellSize * columns / 4,
				gridY + (gridX + cellSize * columns / 2) + yesTextBounds.height() / 2, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down events add new pointers and act on them; up and cancel events only remove the
		// pointer id.
		final int action = event.getActionMasked();
		// Returning true still consumes events during animations, so nothing reaches the
		// superclass.
		if (!inputEnabled) {
			return true;
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN) {
			for (int i = 0, size = event.getPointerCount(); i < size; i++) {
				// Every down event lists all current pointers, so ids handled earlier are skipped;
				// note that coordinates are read with getX() and getY(), which report the first
				// pointer.
				if (pointerIds.contains(event.getPointerId(i))) {
					continue;
				}
				pointerIds.add(event.getPointerId(i));
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// In solved mode a tap on the screenshot icon shares the image, and any other tap
				// goes back to editing; while busy, both are ignored.
				if (solved) {
					if (!busy) {
						if (levelSaved && screenshotIcon.getBounds().contains(touchX, touchY)) {
							shareScreenshot(getContext(), renderShareImage());
						} else {
							// revert to the edit board
							solved = false;
							solutionNodes.clear();
							// layoutBoard restores the 8x8 grid and its position. The board is
							// emptied only if the level was saved; otherwise the tiles stay so the
							// user can change them and retry.
							layoutBoard();
							if (levelSaved) {
								fillEmptyBoard();
							}
							invalidate();
						}

					}
					// Cleared so the next down event is treated as new.
					pointerIds.clear();
					return super.onTouchEvent(event);
				}
				// While the dialog is up, taps outside YES and NO fall through to the normal
				// handling below.
				if (confirmingClear) {
					if (yesButtonRect.contains((int) event.getX(), (int) event.getY())) {
						confirmingClear = false;
						clearBoard();
						pointerIds.clear();
						invalidate();
						return super.onTouchEvent(event);
					}
					if (noButtonRect.contains((int) event.getX(), (int) event.getY())) {
						confirmingClear = false;
						pointerIds.clear();
						invalidate();
						return super.onTouchEvent(event);
					}
				}
				// Node can exist in palette or as a control
				Node tappedNode = selectNodeAt((int) event.getX(), (int) event.getY());
				if (tappedNode != null) {
					invalidate();
					pointerIds.clear();
					return super.onTouchEvent(event);
				} else {
					if (handleArrowTap((int) event.getX(), (int) event.getY()) == true) {
						pointerIds.clear();
						return super.onTouchEvent(event);
					} else {
						// find the node under the finger
						selectedNode = findBoardNode((int) event.getX(), (int) event.getY());
						if (selectedNode != null) {
							final Node n = selectedNode;
							// An empty cell, or any cell while the eraser (EMPTY) is selected, is
							// replaced with a fresh node of the selected type at rotation 0.
							if (selectedNode.nodeCellType == Cell.Type.EMPTY || (selectedNode.nodeCellType != Cell.Type.EMPTY && (selectedCellType == Cell.Type.EMPTY))) {
								if (selectedCellType != null) {
									boardNodes.set(boardNodes.indexOf(selectedNode),
											createNode(selectedCellType, selectedNode.x, selectedNode.y, 0, false));
								}
								pointerIds.clear();
								invalidate();
							} else {
								// instead of tap to select, tap to rotate
								if ((selectedNode.nodeCellType != Cell.Type.EMPTY) && (selectedCellType != Cell.Type.EMPTY)
										&& (selectedCellType != selectedNode.nodeCellType)) {
									if (selectedCellType != null) {
										boardNodes.set(boardNodes.indexOf(selectedNode),
												createNode(selectedCellType, selectedNode.x, selectedNode.y, 0, false));
									}
									pointerIds.clear();
									invalidate();
								} else {
									// rotate!!
									if (rotationAnimators.containsKey(n)) {
										rotationAnimators.get(n).end();
										rotationAnimators.remove(n);
									}
									// The "rotation" property is driven through Node.setRotation,
									// which invalidates the node's rect each frame; each tap adds
									// 90 degrees over 150 ms.
									ObjectAnimator a = ObjectAnimator.ofFloat(selectedNode, "rotation", selectedNode.rotation, selectedNode.rotation + 90)
											.setDuration(150);
									rotationAnimators.put(n, a);
									a.addListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationStart(Animator animation) {
											// Input is off for the whole turn, so the end listener
											// never races another tap.
											inputEnabled = false;
											soundPlayer.playTurn();
										}

										@Override
										public void onAnimationEnd(Animator animation) {
											// The node is replaced by a new one carrying the
											// accumulated rotation. The value keeps growing (90,
											// 180, 270, 360, 450, and so on), and validateBoard
											// reduces it modulo 360.
											boardNodes.set(boardNodes.indexOf(n),
													createNode(selectedCellType, n.x, n.y, (int) n.rotation, false));
											rotationAnimators.remove(n);
											pointerIds.clear();
											inputEnabled = true;
											invalidate();
										}
									});
									a.start();
								}
							}
						} else {
							// A tap on no target still clears the pointer list.
							pointerIds.clear();
						}
					}
				}
			}
		} else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Cast to Integer so List.remove(Object) removes the id rather than the element at
			// that index.
			pointerIds.remove((Integer) event.getPointerId(event.getActionIndex()));
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Maps count 0 to 9 row-major onto ten types: SINGLE, LINE, CORNER, CROSS, TRIPLE on row 0,
	 * and SMALL_SINGLE, EYE, CORNER_SPECIAL, CROSS_SPECIAL, TRI_SPECIAL on row 1.
	 */
	private void buildPalette() {
		Node tempNode = new Node();
		int count = 0;
		for (int row = 0; row < 2; row++) {
			for (int col = 0; col < 5; col++) {
				switch (count) {
					case 0:
						tempNode = createNode(Cell.Type.SINGLE, col, row, 0, true);
						tempNode.nodeCellType = Cell.Type.SINGLE;
						break;
					case 1:
						tempNode = createNode(Cell.Type.LINE, col, row, 0, true);
						tempNode.nodeCellType = Cell.Type.LINE;
						break;
					case 2:
						tempNode = createNode(Cell.Type.CORNER, col, row, 0, true);
						tempNode.nodeCellType = Cell.Type.CORNER;
						break;
						case 3:
							tempNode = createNode(Cell.Type.CROSS, col, row, 0, true);
							tempNode.nodeCellType = Cell.Type.CROSS;
							break;
							case 4:
							tempNode = createNode(Cell.Type.TRIPLE, col, row, 0, true);
							tempNode.nodeCellType = Cell.Type.TRIPLE;
								break;
									case 5:
									tempNode = createNode(Cell.Type.SMALL_SINGLE, col, row, 0, true);
									tempNode.nodeCellType = Cell.Type.SMALL_SINGLE;
									tempNode.specialModifier = 1;
										break;

											case 6:
												tempNode = createNode(Cell.Type.EYE, col, row, 0, true);
												tempNode.nodeCellType = Cell.Type.EYE;
												tempNode.specialModifier = 1;
												break;


						case 7:
											tempNode = createNode(Cell.Type.CORNER_SPECIAL, col, row, 0, true);
											tempNode.nodeCellType = Cell.Type.CORNER_SPECIAL;
										tempNode.specialModifier = 2;
											break;


											case 8:
												tempNode = createNode(Cell.Type.CROSS_SPECIAL, col, row, 0, true);
												tempNode.nodeCellType = Cell.Type.CROSS_SPECIAL;
												tempNode.specialModifier = 1;
												break;


													case 9:
													tempNode = createNode(Cell.Type.TRI_SPECIAL, col, row, 0, true);
													tempNode.nodeCellType = Cell.Type.TRI_SPECIAL;
												tempNode.specialModifier = 1;
													break;



				}
				// setAlpha also invalidates the node's rect.
				tempNode.setAlpha(255);
				paletteNodes.add(tempNode);
				count++;
			}
		}
	}

	// Returns Node specified by tile type and grid position
	private Node createNode(Cell.Type shape, int x, int y, int rotation, boolean isPalette) {
		Node node = new Node();

		// A null type yields null; touch handling checks selectedCellType first, so only the
		// solution path passes getType() through unchecked.
		if (shape == null) {
			return null;
		}
		switch (shape) {
			case EMPTY:
				node.nodeCellType = Cell.Type.EMPTY;
				break;
			case SINGLE:
				node.tile = singleTile;
				node.nodeCellType = Cell.Type.SINGLE;
				break;
			case LINE:
				node.tile = lineTile;
				node.nodeCellType = Cell.Type.LINE;
				break;
			case CORNER:
				node.tile = cornerTile;
				node.nodeCellType = Cell.Type.CORNER;
				break;

			case TRIPLE:
				node.tile = tripleTile;
				node.nodeCellType = Cell.Type.TRIPLE;

				break;
			case CROSS:
				node.tile = crossTile;
				node.nodeCellType = Cell.Type.CROSS;
				break;

			case EYE:

				node.tile = eyeTile;
				node.nodeCellType = Cell.Type.EYE;
				node.specialModifier = 1;

				break;

			case SMALL_SINGLE:

				node.tile = smallSingleTile;
				node.nodeCellType = Cell.Type.SMALL_SINGLE;
				node.specialModifier = 1;

				break;



			case CROSS_SPECIAL:

				node.tile = crossSpecialTile;
				node.nodeCellType = Cell.Type.CROSS_SPECIAL;
				node.specialModifier = 1;

				break;


			case CORNER_SPECIAL:

				node.tile = cornerSpecialTile;
				node.nodeCellType = Cell.Type.CORNER_SPECIAL;
				node.specialModifier = 2;

				break;


			case TRI_SPECIAL:

				node.tile = triSpecialTile;
				node.nodeCellType = Cell.Type.TRI_SPECIAL;
				node.specialModifier = 1;

				break;


		}

		if (node.tile != null) {
			// Keeps an immutable ARGB_8888 copy of the tile's prepared full bitmap.
			node.bitmap = node.tile.prepareFullTile(lightColor, darkColor, solvedColor).copy(Bitmap.Config.ARGB_8888, false);
		}
		// Truncated cell size, used by Node.draw as the rotation pivot offset.
		node.tileSize = (int) cellSize;
		if (isPalette) {
			// Negative x places the control one cell left of palette column x; for x=-1 with
			// paletteX 270 and a cell of 108, that is x 54 to 162 and y 1650 to 1758.
			if (x < 0) {
				node.rect = new Rect((int) (paletteX + cellSize * x - cellSize), (int) (paletteY + cellSize * y), (int) (paletteX + cellSize * x),
						(int) (paletteY + cellSize * y + cellSize));
			} else if (x == 99) {
				// Same rect as the clear-all icon bounds set in layoutBoard.
				node.rect = new Rect((int) (getWidth() - paletteX / 2 - cellSize / 2), (int) paletteY, (int) (getWidth() - paletteX / 2 - cellSize / 2 + cellSize),
						(int) (paletteY + cellSize));
			} else if (x == 98) {
				// Save and home take their hit rects from the icon bounds, which layoutBoard must
				// set before addControlNodes.
				node.rect = saveIcon.getBounds();
			} else if (x == 97) {
				node.rect = homeIcon.getBounds();
			} else {
				node.rect = new Rect((int) (paletteX + cellSize * x), (int) (paletteY + cellSize * y), (int) (paletteX + cellSize * x + cellSize),
						(int) (paletteY + cellSize * y + cellSize));
			}
		} else {
			node.rect = new Rect((int) (gridX + cellSize * x), (int) (gridY + cellSize * y), (int) (gridX + cellSize * x + cellSize),
					(int) (gridY + cellSize * y + cellSize));
		}
		node.alpha = 255;
		node.rect.set(node.rect);
		node.rotation = rotation;
		node.x = x;
		// x and y keep the grid or sentinel coordinates that shiftBoard, validateBoard and
		// selectNodeAt read back.
		node.y = y;
		return node;
	}

	// Checks if a node was tapped and if so turns on selection mode
	private Node selectNodeAt(int x, int y) {
		for (Node n : paletteNodes) {
			if (n.rect.contains(x, y)) {
				selectedCellType = n.nodeCellType;
				return n;
			}
		}
		for (Node n : controlNodes) {
			if (n.rect.contains(x, y)) {
				if (n.x == 99) {
					confirmingClear = true;
				} else if (n.x == 98) {
					validateBoard();
				} else if (n.x == 97) {
					((GameActivity) getContext()).showMenu();
				} else {
					selectedCellType = n.nodeCellType;
				}
				return n;
			}
		}
		return null;
	}

	// Handles tapping of the arrow shapes which are used to shuffle the grid
	private boolean handleArrowTap(int xTap, int yTap) {
		if (upArrow.rect.contains(xTap, yTap)) {
			shiftBoard(Direction.UP);
			return true;
		} else if (downArrow.rect.contains(xTap, yTap)) {
			shiftBoard(Direction.DOWN);
			return true;
		} else if (rightArrow.rect.contains(xTap, yTap)) {
			shiftBoard(Direction.RIGHT);
			return true;
		} else if (leftArrow.rect.contains(xTap, yTap)) {
			shiftBoard(Direction.LEFT);
			return true;
		}
		return false;
	}

	// shift the entire board one cell left,right,up or down as long as no pillows are on the edge row/col
	private void shiftBoard(Direction dir) {
		if (shakeAnimator != null) {
			if (shakeAnimator.isRunning() || shakeAnimator.isStarted()) {
				return;
			}
		}
		boolean canShift = true;
		switch (dir) {
			case UP:
				for (int i = 0; i < boardNodes.size(); i++) {
					if (boardNodes.get(i).nodeCellType == Cell.Type.EMPTY) { // skip empty cells
						continue;
					}
					if (boardNodes.get(i).y == 0) { // is the cell on the top border? yes
						shakeAnimator = ValueAnimator.ofFloat(gridY, gridY - 20);
						shakeAnimator.setDuration(50);
						shakeAnimator.setRepeatCount(5);
						shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
						shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								gridY = (float) animation.getAnimatedValue();
								invalidate();
							}
						});
						shakeAnimator.start();
						canShift = false; // a tile is on the edge
						break;
					}
				}
				if (canShift) {
					for (int i = 0; i < boardNodes.size(); i++) {
						// The empty nodes on row 0 wrap to the last row, filling the gap the shift
						// leaves behind.
						if (boardNodes.get(i).y == 0) { // is it at y=0? yes
							boardNodes.get(i).y = columns - 1; // wrap round to the last row
						} else {
							boardNodes.get(i).y--; // no just shift up
						}
						// Each rect is rebuilt from the new coordinates and the current gridX and
						// gridY.
						boardNodes.get(i).rect.set(new Rect((int) (gridX + cellSize * boardNodes.get(i).x), (int) (gridY + cellSize * boardNodes.get(i).y),
								(int) (gridX + cellSize * boardNodes.get(i).x + cellSize), (int) (gridY + cellSize * boardNodes.get(i).y + cellSize)));
					}
					invalidate();
				}
				break;
			case DOWN:
				for (int i = 0; i < boardNodes.size(); i++) {
					if (boardNodes.get(i).nodeCellType == Cell.Type.EMPTY) { // skip empty cells
						continue;
					}
					if (boardNodes.get(i).y == columns - 1) { // is the cell on the bottom border? yes
						shakeAnimator = ValueAnimator.ofFloat(gridY, gridY + 20);
						shakeAnimator.setDuration(50);
						shakeAnimator.setRepeatCount(5);
						shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
						shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								gridY = (float) animation.getAnimatedValue();
								invalidate();
							}
						});
						shakeAnimator.start();
						canShift = false; // a tile is on the edge
						break;
					}
				}
				if (canShift) {
					for (int i = 0; i < boardNodes.size(); i++) {
						if (boardNodes.get(i).y == columns - 1) { // is it on the last row? yes
							boardNodes.get(i).y = 0; // wrap round to y=0
						} else {
							boardNodes.get(i).y++; // no just shift down
						}
						boardNodes.get(i).rect.set(new Rect((int) (gridX + cellSize * boardNodes.get(i).x), (int) (gridY + cellSize * boardNodes.get(i).y),
								(int) (gridX + cellSize * boardNodes.get(i).x + cellSize), (int) (gridY + cellSize * boardNodes.get(i).y + cellSize)));
					}
					invalidate();
				}
				break;
			case RIGHT:
				for (int i = 0; i < boardNodes.size(); i++) {
					if (boardNodes.get(i).nodeCellType == Cell.Type.EMPTY) { // skip empty cells
						continue;
					}
					if (boardNodes.get(i).x == columns - 1) { // is the cell on the right border? yes
						shakeAnimator = ValueAnimator.ofFloat(gridX, gridX + 20);
						shakeAnimator.setDuration(50);
						shakeAnimator.setRepeatCount(5);
						shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
						shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								gridX = (float) animation.getAnimatedValue();
								invalidate();
							}
						});
						shakeAnimator.start();
						canShift = false; // a tile is on the edge
						break;
					}
				}
				if (canShift) {
					for (int i = 0; i < boardNodes.size(); i++) {
						if (boardNodes.get(i).x == columns - 1) { // is it at x=maxX-1? yes
							boardNodes.get(i).x = 0; // bring round to x=0
						} else {
							boardNodes.get(i).x++; // no just shift right
						}
						boardNodes.get(i).rect.set(new Rect((int) (gridX + cellSize * boardNodes.get(i).x), (int) (gridY + cellSize * boardNodes.get(i).y),
								(int) (gridX + cellSize * boardNodes.get(i).x + cellSize), (int) (gridY + cellSize * boardNodes.get(i).y + cellSize)));
					}
					invalidate();
				}
				break;
			case LEFT:
				for (int i = 0; i < boardNodes.size(); i++) {
					if (boardNodes.get(i).nodeCellType == Cell.Type.EMPTY) { // skip empty cells
						continue;
					}
					if (boardNodes.get(i).x == 0) { // is the cell on the left border? yes
						shakeAnimator = ValueAnimator.ofFloat(gridX, gridX - 20);
						shakeAnimator.setDuration(50);
						shakeAnimator.setRepeatCount(5);
						shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
						shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								gridX = (float) animation.getAnimatedValue();
								invalidate();
							}
						});
						shakeAnimator.start();
						canShift = false; // a tile is on the edge
						break;
					}
				}
				if (canShift) {
					for (int i = 0; i < boardNodes.size(); i++) {
						if (boardNodes.get(i).x == 0) { // is it at x=0? yes
							boardNodes.get(i).x = columns - 1; // bring round to x-1
						} else {
							boardNodes.get(i).x--; // no just shift left
						}
						boardNodes.get(i).rect.set(new Rect((int) (gridX + cellSize * boardNodes.get(i).x), (int) (gridY + cellSize * boardNodes.get(i).y),
								(int) (gridX + cellSize * boardNodes.get(i).x + cellSize), (int) (gridY + cellSize * boardNodes.get(i).y + cellSize)));
					}
					invalidate();
				}
				break;
		}
	}

	/**
	 * fillEmptyBoard also clears the list, so the board ends with a full set of EMPTY nodes.
	 */
	private void clearBoard() {
		boardNodes.clear();
		fillEmptyBoard();
	}

	/**
	 * Linear search over the cell rects; null when the tap is outside the board.
	 */
	private Node findBoardNode(int xTap, int yTap) {
		for (Node n : boardNodes) {
			if (n.rect.contains(xTap, yTap)) {
				return n;
			}
		}
		return null;
	}

	// Validates the board and compiles the level data
	private void validateBoard() {
		busy = true;
		// Find the furthest left,right,top and bottom positions of the pillows
		boolean grid_empty = true;
		// 10 is above any index on an 8x8 board, so the first tile found always lowers it.
		int min_x = 10;
		int max_x = 0;
		int min_y = 10;
		int max_y = 0;
		for (Node n : boardNodes) {
			if (n.nodeCellType == Cell.Type.EMPTY) {
				continue;
			} else {
				if (n.x < min_x) {
					min_x = n.x;
				}
				if (n.x > max_x) {
					max_x = n.x;
				}
				if (n.y < min_y) {
					min_y = n.y;
				}
				if (n.y > max_y) {
					max_y = n.y;
				}
				grid_empty = false;
			}
		}
		if (grid_empty) {
			if (shakeAnimator != null) {
				if (!shakeAnimator.isStarted() && !shakeAnimator.isRunning()) {
					shakeAnimator = ValueAnimator.ofFloat(gridX, gridX - 20);
					shakeAnimator.setDuration(50);
					shakeAnimator.setRepeatCount(5);
					shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
					shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							gridX = (float) animation.getAnimatedValue();
							invalidate();
						}
					});
					shakeAnimator.start();
				}
			}
		} else {
			// Build the raw level data structure to be validated
			List<List<List<Integer>>> tiles = new ArrayList<List<List<Integer>>>();
			List<List<Integer>> row = new ArrayList<List<Integer>>();
			List<Integer> col = new ArrayList<Integer>();
			// A row that has no cells inside the box stays empty and is never added to tiles.
			int y_pos = 0;
			boardNodes.sort((a, b) -> a.y != b.y ? a.y - b.y : a.x - b.x);
			for (Node n : boardNodes) {
				// Rows are split whenever y changes between consecutive nodes, so the grouping
				// relies on boardNodes iterating in row-major order; shiftBoard moves x and y, hence the sort.
				if (y_pos != n.y) {
					y_pos = n.y;
					if (row.size() > 0) {
						tiles.add(row);
						row = new ArrayList<List<Integer>>();
					}
				}
				col = new ArrayList<Integer>();
				// build up a grid of the pillows to be validated
				if (n.nodeCellType == Cell.Type.EMPTY) {
					if ((n.x >= min_x && n.x <= max_x) && (n.y >= min_y && n.y <= max_y)) {
						col.add(0);
						col.add(0);
						col.add(0);
						col.add(0);
						col.add(0);
						col.add(0);
						row.add(col);
					}
				} else {
					// encode the connected sides of the tile: top, right, bottom, left
					switch (n.nodeCellType) {
						case SINGLE:
							col.add(1);
							col.add(0);
							col.add(0);
							col.add(0);
							break;
						case LINE:
							col.add(1);
							col.add(0);
							col.add(1);
							col.add(0);
							break;
						case CORNER:
							col.add(1);
							col.add(1);
							col.add(0);
							col.add(0);
							break;


						case TRIPLE:

							col.add(1);
							col.add(1);
							col.add(0);
							col.add(1);


							break;
						case CROSS:
							col.add(1);
							col.add(1);
							col.add(1);
							col.add(1);
							break;



						case SMALL_SINGLE:

							col.add(1);
							col.add(0);
							col.add(0);
							col.add(0);

							break;

						case EYE:
							col.add(1);
							col.add(0);
							col.add(1);
							col.add(0);

							break;




						case CROSS_SPECIAL:

							col.add(1);
							col.add(1);
							col.add(1);
							col.add(1);

							break;




						case CORNER_SPECIAL:

							col.add(1);
							col.add(1);
							col.add(0);
							col.add(0);

							break;




						case TRI_SPECIAL:

							col.add(1);
							col.add(1);
							col.add(0);
							col.add(1);

							break;


					}
					// The rotation is reduced to quarter turns: 450 gives (450-90)%360 = 0, so it
					// is encoded as 1.
					if (n.rotation == 0 || n.rotation % 360 == 0) {
						col.add(0);
					} else if (n.rotation == 90 || (n.rotation - 90) % 360 == 0) {
						col.add(1);
					} else if (n.rotation == 180 || (n.rotation - 180) % 360 == 0) {
						col.add(2);
					} else if (n.rotation == 270 || (n.rotation - 270) % 360 == 0) {
						col.add(3);
					}


					// 0 for plain types (the int default), and 1 or 2 for the types createNode
					// marks as special.
					col.add(n.specialModifier);



					row.add(col);
				}
			}
			if (row.size() > 0) {
				tiles.add(row);
			}
			// Pass the raw data structure to object to be validated
			level = new Level(max_x - min_x + 1, max_y - min_y + 1, 0, tiles);
			// The board is always built in LIGHT mode; isWon is what decides whether the layout
			// counts as a finished level.
			levelValidation = LevelManager.getInstance(getContext()).getBoardForCreatedLevel(level, Mode.LIGHT);
			// if the grid is complete the user has made a valid level, otherwise shake the board
			if (levelValidation.isWon()) {
				// Set the grid position and size using values from the validation
				gridX += min_x * cellSize;
				gridY += min_y * cellSize;
				columns = max_x - min_x + 1;
				rows = max_y - min_y + 1;
				solutionNodes.clear();


				// Indexed [column][row], matching Cell's (x, y) arguments.
				Cell[][] tileGrid = new Cell[level.width][level.height];
				for (int i = 0; i < level.width; i++) {
					for (int j = 0; j < level.height; j++) {
						Set<Edge> sides = new HashSet<Edge>();
						// level.tiles is indexed [row][column] while tileGrid is [column][row],
						// hence get(j).get(i). The Cell is built to derive its shape, which picks
						// the renderer for the solution node. Index 4, the quarter-turn count, is
						// turned back into degrees.
						List<Integer> tileData = level.tiles.get(j).get(i);
						if (tileData.get(0) > 0) {
							sides.add(Edge.TOP);
						}
						if (tileData.get(1) > 0) {
							sides.add(Edge.RIGHT);
						}
						if (tileData.get(2) > 0) {
							sides.add(Edge.BOTTOM);
						}
						if (tileData.get(3) > 0) {
							sides.add(Edge.LEFT);
						}




						Edge rotation = Edge.fromIndex(tileData.get(4));

						tileGrid[i][j] = new Cell(i, j, levelValidation, sides, rotation, tileData.get(5));

						solutionNodes.add(createNode(tileGrid[i][j].getType(), i, j, tileData.get(4) * 90, false));

					}
				}
				// Save the level and level data for later
				saveLevel(level, !levelValidation.isDarkMode ? Mode.LIGHT : Mode.DARK);
				// Play the level solved animation
				playSolvedAnimation();
			} else {
				// Not won: the same horizontal shake as an empty board, and nothing is saved.
				if (shakeAnimator != null) {
					if (!shakeAnimator.isStarted() && !shakeAnimator.isRunning()) {
						shakeAnimator = ValueAnimator.ofFloat(gridX, gridX - 20);
						shakeAnimator.setDuration(50);
						shakeAnimator.setRepeatCount(5);
						shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
						shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public void onAnimationUpdate(ValueAnimator animation) {
								gridX = (float) animation.getAnimatedValue();
								invalidate();
							}
						});
						shakeAnimator.start();
					}
				}
			}
		}
	}

	// Plays a solved animation and unhides the solution nodes
	void playSolvedAnimation() {
		solved = true;
		OutlineTinter.tint(screenshotIcon, solvedColor);
		// reveal the solutions "peeling"
		final int cx = touchX;
		final int cy = touchY;
		ValueAnimator reveal = new ValueAnimator();
		reveal.addUpdateListener(animation -> updateReveal(cx, cy, animation));
		reveal.setDuration(1000);
		reveal.setIntValues(0, (int) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)));
		reveal.setInterpolator(LevelBuilderSceneView.decelerateInterpolator);
		reveal.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				inputEnabled = false;
				// Canvas.clipPath is not supported on hardware layers before API 18, so older
				// devices switch this view to a software layer.
				if (!isJellyBeanMr2OrNewer()) {
					setLayerType(LAYER_TYPE_SOFTWARE, null);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				inputEnabled = true;
			}
		});
		reveal.start();
		// move the solved board to the center of the screen
		ValueAnimator centerXAnimator = android.animation.ObjectAnimator.ofFloat(gridX, getWidth() / 2 - cellSize * columns / 2);
		centerXAnimator.addUpdateListener(animation -> onOffsetXUpdate(animation));
		centerXAnimator.setDuration(1000);
		centerXAnimator.start();
		ValueAnimator centerYAnimator = android.animation.ObjectAnimator.ofFloat(gridY, getHeight() / 2 - cellSize * rows / 2);
		centerYAnimator.addUpdateListener(animation -> onOffsetYUpdate(animation));
		centerYAnimator.setDuration(1000);
		centerYAnimator.start();
		soundPlayer.playShift();
	}

	/**
	 * Replaces the circle with one of the current radius and schedules a redraw.
	 */
	private void updateReveal(int cx, int cy, ValueAnimator animation) {
		LevelBuilderSceneView.revealPath.rewind();
		LevelBuilderSceneView.revealPath.addCircle(cx, cy, (int) animation.getAnimatedValue(), Path.Direction.CW);
		invalidate();
	}

	/**
	 * Rect positions come from gridX, so every solution node is recomputed each frame.
	 */
	private void onOffsetXUpdate(ValueAnimator a) {
		gridX = (float) a.getAnimatedValue();
		for (Node n : solutionNodes) {
			n.updateRect();
		}
		invalidate();
	}

	/**
	 * This one does not invalidate; the X and reveal animators run for the same 1000 ms and
	 * trigger the redraws.
	 */
	private void onOffsetYUpdate(ValueAnimator a) {
		gridY = (float) a.getAnimatedValue();
		for (Node n : solutionNodes) {
			n.updateRect();
		}
	}

	private boolean isJellyBeanMr2OrNewer() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	// Saves the created level to the server via SaveLevelOnServerAsyncTask
	private void saveLevel(Level _level, Mode mode) {
		statusText = getContext().getString(R.string.level_builder_saving);
		saving = true;
		String levelData = new Gson().toJson(_level);
		new SaveLevelOnServerAsyncTask(getContext(), ApplicationPrefs.Companion.getInstance(getContext()).getUserId(), mode, levelData) {
			@Override
			public void onTaskCompleted(String result) {
				saving = false;
				if (result == null || result.equals("") || result.equals("cannot submit")) {
					statusText = getContext().getString(R.string.level_builder_saving_failed);
					levelSaved = false;
				} else if (result.equals("Level already exists")) {
					statusText = getContext().getString(R.string.level_builder_level_already_exists);
					levelSaved = false;
				} else {
					levelSaved = true;
					statusText = getContext().getString(R.string.level_builder_level_saved);
					savedLevelId = Integer.parseInt(result);
					savedLevelShare = new GlobalLevelModel();
					savedLevelShare.setLevelId(savedLevelId);
					savedLevelShare.setLevelData(new Gson().toJson(_level));
					savedLevelShare.setIsLiked(0);
					// Builds the model used by sharing: the level's id and JSON, not liked, mode
					// 0.
					savedLevelShare.setLevelMode(0);
				}
				busy = false;
				invalidate();
			}
		}.execute();
	}

	// Sends an analytics event when the screenshot share is clicked
	void sendAnalyticsEvent(String action, String label, long value) {
		// Every event goes under one fixed category, with the given action, label and value.
		analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("GlobelLevel").setAction(action).setLabel(label).setValue(value).build());
	}

	// Shares the screenshot. For analytics purposes we pass the level id
	public void shareScreenshot(Context c, Bitmap b) {
		sendAnalyticsEvent("screenshot_ForLevelBuilder", "Sharing", savedLevelId);
		shareImage(c, b, savedLevelShare.getLevelId());
	}

	public void shareImage(Context context, Bitmap bitmap, int levelId) {
		if (bitmap == null) {
			return;
		}
		// saveBitmapToCache returns null on failure, and startShareIntent then does nothing.
		Uri uri = saveBitmapToCache(context, bitmap, levelId);
		startShareIntent(context, levelId, uri);
	}

	/**
	 * Writes the PNG to images/image.png in the cache dir, overwriting any earlier share, and
	 * returns a content URI. The authority must match a FileProvider declared for the app. Any
	 * write error returns null.
	 */
	private Uri saveBitmapToCache(Context context, Bitmap bitmap, int levelId) {
		try {
			File file = new File(context.getCacheDir(), "images");
			file.mkdirs();
			FileOutputStream fOut = new FileOutputStream(file + "/image.png");
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.close();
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
		File imagePath = new File(context.getCacheDir(), "images");
		File newFile = new File(imagePath, "image.png");
		Uri contentUri = FileProvider.getUriForFile(context, "com.balysv.loop.fileprovider", newFile);
		return contentUri;
	}

	// Renders the share image: draw() paints the solved board, so it is first moved to fit above the footer,
	// drawn into a bitmap together with the title and level details, and then moved back.
	public Bitmap renderShareImage() {
		screenshotMode = true;
		// position the board above the footer
		float originalGridY = gridY;
		float boardHeight = cellSize * levelValidation.height;
		float shareGridY = (getHeight() - getWidth() / 2 - getHeight() / 25 - getHeight() / 25) / 2;
		shareGridY -= boardHeight / 2;
		gridY = shareGridY;
		for (int i = 0; i < solutionNodes.size(); i++) {
			solutionNodes.get(i).updateRect();
		}
		// redraw
		invalidate();
		// Draw a screenshot with background and pillows colors reversed
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bmpCanvas = new Canvas(bitmap);
		// Fill with the solved background color
		bmpCanvas.drawColor(solvedColor);
		bmpCanvas.save();
		bmpCanvas.translate(0.0f, Views.dpToPx(getContext(), 12f));
		// With screenshotMode on, draw paints the lightColor background and swapped tile colours,
		// and skips the status text and the icon.
		draw(bmpCanvas);
		bmpCanvas.restore();
		// Draw Infinity Loop title text
		TextPaint infinityTextPaint = new TextPaint();
		infinityTextPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		infinityTextPaint.setFakeBoldText(true);
		infinityTextPaint.setTextSize(100);
		infinityTextPaint.setColor(Color.WHITE);
		titleLayout = new StaticLayout("Infinity Loop", infinityTextPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		bmpCanvas.save();
		bmpCanvas.translate(0.0f, getHeight() / 25);
		titleLayout.draw(bmpCanvas);
		bmpCanvas.restore();
		Bitmap qrBitmap;
		try {
			// If the full-height QR code does not fit in memory, it is generated again at half the
			// height.
			qrBitmap = LevelSerializer.toQrBitmap(savedLevelShare.getLevelId(), getHeight());
		} catch (OutOfMemoryError e) {
			qrBitmap = LevelSerializer.toQrBitmap(savedLevelShare.getLevelId(), getHeight() / 2);
		}
		// Scaled to a square of width/2 + width/50, 561 px on a 1080 px width, and placed at the
		// right of the white footer.
		Bitmap scaledQr = Bitmap.createScaledBitmap(qrBitmap, getWidth() / 2 + getWidth() / 50, getWidth() / 2 + getWidth() / 50, true);
		// Draw background rectangle and level screenshot
		Paint whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		bmpCanvas.drawRect(0, getHeight() - getWidth() / 2 - getHeight() / 50, getWidth(), getHeight(), whitePaint);
		bmpCanvas.drawBitmap(scaledQr, getWidth() / 2 - getWidth() / 50, getHeight() - getWidth() / 2 - getHeight() / 75, null);
		bmpCanvas.drawRect(getWidth() / 2 - getWidth() / 50, getHeight() - getWidth() / 2 - getHeight() / 50, getWidth(), getHeight(), borderPaint);
		TextPaint textPaint = new TextPaint();
		textPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		textPaint.setFakeBoldText(true);
		// The text size cannot be more than half the width
		textPaint.setTextSize(200);
		textPaint.setColor(Color.LTGRAY);
		Rect size = new Rect();
		String link = "game.example";
		while (true) {
			textPaint.getTextBounds(link, 0, link.length(), size);
			if (size.width() < getWidth() / 2 - (getWidth() / 25) * 2) {
				break;
			}
			textPaint.setTextSize(textPaint.getTextSize() - 2);
		}
		// ALIGN_OPPOSITE within width/2 - width/25 puts the text against the left edge of the QR
		// code in left-to-right locales.
		StaticLayout layout = new StaticLayout(link, textPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
		bmpCanvas.save();
		bmpCanvas.translate(0.0f, getHeight() - getWidth() / 2 - getHeight() / 50);
		layout.draw(bmpCanvas);
		bmpCanvas.restore();
		TextPaint littleTextPaint = new TextPaint();
		littleTextPaint.setTypeface(FontCache.loadFont(getContext(), FontCache.REGULAR));
		littleTextPaint.setFakeBoldText(true);
		littleTextPaint.setTextSize(textPaint.getTextSize() - 20);
		littleTextPaint.setColor(Color.GRAY);
		// Arabic text is aligned to the other side
		StaticLayout littleLayout;
		// Compares the language's English display name, so the check does not depend on the device
		// locale.
		if (Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).equals("Arabic")) {
			littleLayout = new StaticLayout(getContext().getString(R.string.share_play_my_level), littleTextPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		} else {
			littleLayout = new StaticLayout(getContext().getString(R.string.share_play_my_level), littleTextPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
		}
		bmpCanvas.save();
		bmpCanvas.translate(0.0f, getHeight() - getWidth() / 2 + getHeight() / 50);
		littleLayout.draw(bmpCanvas);
		bmpCanvas.restore();
		StaticLayout createdByLayout;
		if (Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).equals("Arabic")) {
			createdByLayout = new StaticLayout(getContext().getString(R.string.created_by), textPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		} else {
			createdByLayout = new StaticLayout(getContext().getString(R.string.created_by), textPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
		}
		bmpCanvas.save();
		bmpCanvas.translate(0.0f, getHeight() - getWidth() / 4);
		createdByLayout.draw(bmpCanvas);
		bmpCanvas.restore();
		StaticLayout emailLayout;
		// The creator line shows the account email from GameActivity's session manager.
		emailLayout = new StaticLayout(((GameActivity) getContext()).getSessionManager().getEmail(), littleTextPaint, getWidth() / 2 - getWidth() / 25, Layout.Alignment.ALIGN_OPPOSITE,
				1.0f, 0.0f, false);
		bmpCanvas.save();
		bmpCanvas.translate(0.0f, getHeight() - getWidth() / 4 + getHeight() / 25);
		emailLayout.draw(bmpCanvas);
		bmpCanvas.restore();
		// restore the board position
		gridY = originalGridY;
		for (int i = 0; i < solutionNodes.size(); i++) {
			solutionNodes.get(i).updateRect();
		}
		screenshotMode = false;
		return bitmap;
	}

	/**
	 * The MIME type comes from the content resolver, and the read-URI flag lets the chosen app
	 * open the cached file.
	 */
	private void startShareIntent(Context context, int levelId, Uri uri) {
		if (uri != null) {
			Intent share = new Intent();
			share.setAction("android.intent.action.SEND");
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.setDataAndType(uri, context.getContentResolver().getType(uri));
			share.putExtra(android.content.Intent.EXTRA_TEXT, getContext().getString(R.string.share_whatsapp_message));
			share.putExtra(Intent.EXTRA_STREAM, uri);

			context.startActivity(Intent.createChooser(share, "Share Image"));
		}
	}

	enum Direction {
		UP, DOWN, LEFT, RIGHT
	}

	/**
	 * One drawable cell, palette slot or control: rect is in screen pixels, x and y are grid
	 * coordinates or a sentinel, and rotation is in degrees and only ever increases.
	 */
	class Node {
		BaseTile tile;
		Bitmap bitmap;
		Cell.Type nodeCellType;
		Rect rect;
		int x, y;
		float rotation = 0;
		int alpha = 255;
		float fraction = 1;
		int tileSize;
		// Used for special tiles.
		int specialModifier;

		private Node() {
		}

		// Draw the node
		void draw(Canvas canvas, int primary, int secondary) {
			if (tile != null) {
				canvas.save();
				canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
				canvas.translate(rect.left, rect.top);
				tile.draw(canvas, primary, secondary, solvedColor, 1f);
				canvas.restore();
			} else if (bitmap != null) {
				canvas.save();
				canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
				canvas.drawBitmap(bitmap, rect.left, rect.top, BaseTile.paint);
				canvas.restore();
			}
		}

		// Update the position of the node
		void updateRect() {
			rect = new Rect((int) (gridX + cellSize * x), (int) (gridY + cellSize * y), (int) (gridX + cellSize * x + cellSize), (int) (gridY + cellSize * y
					+ cellSize));
		}

		// set the rotation of the node and cause a redraw
		void setRotation(float rotation) {
			this.rotation = rotation;
			invalidate(rect);
		}

		// set the alpha of the node and cause a redraw
		void setAlpha(int alpha) {
			this.alpha = alpha;
			invalidate(rect);
		}

		// set the fraction of the node and cause a redraw
		void setFraction(float fraction) {
			this.fraction = fraction;
			invalidate(rect);
		}
	}
}
