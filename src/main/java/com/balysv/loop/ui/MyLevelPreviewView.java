/*
 * Shows a small preview of one user-made level and lets the user act on it through a menu drawn
 * over it. setLevel parses the level's JSON into a light-mode Board, and loadLevel sizes the
 * tiles, bakes each cell into a rotated bitmap and can animate the reveal. The static
 * MyLevelsLayout.selectedLevelIndex is shared by all previews and decides which one draws its menu
 * or delete prompt. A first tap only selects a preview; later taps hit the play, share, delete and
 * visibility icons. loadLevel and touch handling rely on the width, height and icon bounds that
 * onSizeChanged sets.
 */
package com.balysv.loop.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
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
import com.balysv.loop.ui.tile.PathPool;
import com.balysv.loop.util.FontCache;
import com.balysv.loop.util.Views;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.OutlineTinter;
import unnamed.SoundManager;

public class MyLevelPreviewView extends View {

    /**
     * Shared by every preview to pick each tile animator's random start delay.
     */
    public static final Random RANDOM = new Random();
    public static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    public BaseTile singleTile;
    public BaseTile lineTile;
    public BaseTile cornerTile;
    public BaseTile eyeTile;
    public BaseTile tripleTile;
    public BaseTile crossTile;
    public BaseTile smallSingleTile;
    public BaseTile cornerSpecialTile;
    public BaseTile triSpecialTile;
    public BaseTile crossSpecialTile;

    public GlobalLevelModel currentLevel;
    public Board levelModel;

    public int backgroundColor;
    public int fillColor;
    public int outlineColor;

    public final TextPaint textPaint = new TextPaint();
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint yesNoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Starts as the shared BaseTile.paint and is replaced by a Paint of its own in the
     * constructor.
     */
    public Paint outlinePaint = BaseTile.paint;
    /**
     * Holds PreviewTile items in column-major order, as loadLevel's loop fills them, and is
     * rebuilt on each load.
     */
    public final List tiles = new ArrayList();

    public Rect yesButtonBounds;
    public Rect noButtonBounds;
    /**
     * True while the delete confirmation replaces the menu; draw and onTouchEvent act on it only
     * for the selected preview.
     */
    public boolean showingDelete = false;

    /**
     * Pixel origin of the tile grid, chosen in loadLevel so the grid is centred; createTile
     * offsets every tile by it.
     */
    public float gridLeft;
    public float gridTop;

    public int touchX;
    public int touchY;

    public int width;
    public int height;

    /**
     * Even pixel size of one square tile, never above tile_size; set by updateTileSize before
     * loadLevel passes it to each renderer's init.
     */
    public int tileSize;
    /**
     * Extra height spread over the rows by updateTileSize when rows are shorter than tile_size;
     * loadLevel subtracts it when centring the grid vertically.
     */
    public float verticalPadding;

    public final int deleteTextSize;
    public final int yesNoTextSize;
    public Rect yesBounds;
    public Rect noBounds;
    /**
     * Position of this preview's level in layout.levels; compared with the shared
     * MyLevelsLayout.selectedLevelIndex to tell whether this preview is the selected one.
     */
    public int selectedIndex = -1;
    public Drawable actionIcon;
    public Drawable deleteIcon;
    public Drawable centerIcon;

    public Drawable toggleOnIcon;
    public Drawable toggleOffIcon;
    public Tracker tracker;

    /**
     * Ids of pointers already seen going down, so each new pointer is handled once; the ids are
     * stored boxed in a raw list.
     */
    public List pointers = new ArrayList();
    /**
     * Must be set before touches arrive, since selecting, deleting and playing all go through it.
     */
    public MyLevelsLayout layout;

    public static boolean canUseLayers(MyLevelPreviewView myLevelPreviewView) {
        return myLevelPreviewView.supportsLayers();
    }

    public static int backgroundOf(MyLevelPreviewView myLevelPreviewView) {
        return myLevelPreviewView.backgroundColor;
    }

    /**
     * Sets up analytics, paints, text sizes and icons; the YES and NO text bounds are measured
     * once here for drawDeleteDialog.
     */
    public MyLevelPreviewView(Context context, AttributeSet attrs) {

        super(context, attrs);

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
        analytics.setLocalDispatchPeriod(20);
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
        tracker.enableAdvertisingIdCollection(false);

        // Text bounds of the YES/NO labels and hit areas of the YES/NO buttons
        yesBounds = new Rect();
        noBounds = new Rect();
        yesButtonBounds = new Rect();
        noButtonBounds = new Rect();

        Resources resources = getResources();

        // Used for the frame and button outlines
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10.0F);

        // Text sizes of the delete prompt and the YES/NO labels
        deleteTextSize = resources.getDimensionPixelSize(R.dimen.delete_my_level_text_size);
        yesNoTextSize = resources.getDimensionPixelSize(R.dimen.yes_no_delete_level_text_size);

        // Delete text paint
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(deleteTextSize);
        titlePaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));

        // YES/NO text paint
        yesNoPaint.setTextAlign(Paint.Align.CENTER);
        yesNoPaint.setTextSize(yesNoTextSize);
        yesNoPaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));
        yesNoPaint.getTextBounds(
            "YES", 0, "YES".length(), yesBounds);
        yesNoPaint.getTextBounds("NO",
            0,
            "NO".length(),
            noBounds);

        // A fresh Paint replaces the shared BaseTile.paint, so the stroke settings below do
        // not change that shared instance.
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStrokeWidth(3.0F);

        // Paint for background overlay
        overlayPaint.setColor(Color.BLACK);
        // Alpha 200 of 255 lets roughly a fifth of the tiles show through the dark overlay.
        overlayPaint.setAlpha(200);

        // mutate gives each drawable its own state, so the tinting and setBounds calls on it do
        // not change other drawables loaded from the same resource.
        actionIcon = ContextCompat.getDrawable(getContext(), R.drawable.my_level_share).mutate();
        deleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.my_level_delete).mutate();

        centerIcon = ContextCompat.getDrawable(getContext(), R.drawable.my_level_play).mutate();

        toggleOffIcon = ContextCompat.getDrawable(getContext(), R.drawable.my_level_toggle_off).mutate();
        toggleOnIcon = ContextCompat.getDrawable(getContext(), R.drawable.my_level_toggle_on).mutate();

        Mode colorTheme = Mode.LIGHT;
        // Has to come after the icons are loaded, because applyColors tints them.
        applyColors(LevelManager.getInstance(getContext()).getLevelHue(colorTheme));

        BaseTile.setGlobalAlpha(255);
    }

    public final void updateTileSize() {
        Resources resources = getResources();
        int maxTileSize = resources.getDimensionPixelSize(R.dimen.tile_size);
        // Both divisions are integer divisions, so remainders are dropped before the float
        // conversion; Math.max keeps an empty board from dividing by zero.
        float columnWidth = this.width / Math.max(1, getColumnCount());
        float rowHeight = this.height / Math.max(1, getRowCount());
        float paddedRowHeight;
        // When rows are shorter than tile_size, the pixels lost to integer division are handed
        // back to the rows, capped at what would make each row reach tile_size.
        if (rowHeight < maxTileSize) {
            this.verticalPadding = Math.min(this.height - (getRowCount() * rowHeight), (maxTileSize - rowHeight) * getRowCount());
            rowHeight += this.verticalPadding / getRowCount();
            paddedRowHeight = rowHeight;
        } else {
            this.verticalPadding = 0.0F;
            paddedRowHeight = rowHeight;
        }
        // Clamp to the tile_size dimension and round down to an even number, so size / 2 is an
        // exact rotation pivot. For example, width 410, height 250, 4 columns, 3 rows and
        // tile_size 120 give columnWidth = 102 and rowHeight = 83, padding = min(1, 111) = 1,
        // paddedRowHeight ≈ 83.33 and tileSize = 82.
        this.tileSize = (int) Math.min(maxTileSize, Math.floor(Math.min(paddedRowHeight, columnWidth) / 2.0F) * 2.0d);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The 10 px frame stroke is centred on the view edge, so about half of it falls inside the
        // view.
        canvas.drawRect(0, 0, width, height, strokePaint);
        // Tiles are drawn first, so the overlay and icons drawn afterwards cover them.
        for (int i = 0; i < tiles.size(); i++) {
            PreviewTile tile = (PreviewTile) tiles.get(i);
            tile.draw(canvas, fillColor, outlineColor);
        }

        // MyLevelsLayout.selectedLevelIndex is static and shared, so only the preview whose own index
        // matches draws the menu or delete overlay.
        if (selectedIndex == MyLevelsLayout.selectedLevelIndex) {
            if (showingDelete) {
                drawDeleteDialog(canvas);
            } else {
                drawMenu(canvas);
            }
        }

        // The toggle is drawn last, above any overlay. It shows the off icon when visibility is 0
        // and the on icon for any other value.
        if (currentLevel != null) {
            if (currentLevel.getVisibility() == 0) {
                toggleOffIcon.draw(canvas);
            } else {
                toggleOnIcon.draw(canvas);
            }
        }
    }

    /**
     * Builds one tile for cell (x, y): picks the renderer for the cell type, bakes it into an
     * ARGB_8888 bitmap and places it on the grid. A type with no case leaves both renderer and
     * bitmap null, so PreviewTile.draw skips that tile.
     */
    public final PreviewTile createTile(int x, int y, int fillColor,
                                        int strokeColor, boolean unusedFlag) {
        PreviewTile tile = new PreviewTile();
        switch (getTileType(x, y)) {
            case EYE: {
                tile.renderer = this.eyeTile;
                break;
            }
            case LINE: {
                tile.renderer = this.lineTile;
                break;
            }
            case CORNER: {
                tile.renderer = this.cornerTile;
                break;
            }
            case TRIPLE: {
                tile.renderer = this.tripleTile;
                break;
            }
            case CROSS: {
                tile.renderer = this.crossTile;
                break;
            }
            case SMALL_SINGLE: {
                tile.renderer = this.smallSingleTile;
                break;
            }
            case CORNER_SPECIAL: {
                tile.renderer = this.cornerSpecialTile;
                break;
            }
            case CROSS_SPECIAL: {
                tile.renderer = this.crossSpecialTile;
                break;
            }
            case TRI_SPECIAL: {
                tile.renderer = this.triSpecialTile;
                break;
            }
            case SINGLE: {
                tile.renderer = this.singleTile;
            }
        }
        if (tile.renderer != null) {
            tile.bitmap = tile.renderer.prepareFullTile(strokeColor, fillColor, this.backgroundColor)
                    .copy(Bitmap.Config.ARGB_8888, false);
            // Clearing the renderer makes PreviewTile.draw use the baked bitmap.
            tile.renderer = null;
        }

        tile.size = this.tileSize;
        // Example: tileSize 82, gridLeft 41 and gridTop 1.5 put cell (1, 2) at left 123, top 165
        // (truncated from 165.5), right 205 and bottom 247.
        tile.bounds = new Rect((int) ((x * this.tileSize) + this.gridLeft),
                (int) ((y * this.tileSize) + this.gridTop),
                (int) (this.gridLeft + (x * this.tileSize) + this.tileSize),
                (int) (this.gridTop + (y * this.tileSize) + this.tileSize));
        tile.bounds.set(tile.bounds);
        // Each step of the Edge ordinal adds a quarter turn, so ordinal 2 rotates the bitmap 180
        // degrees about the tile centre.
        tile.rotation = getTileOrientation(x, y).ordinal() * 90;
        tile.column = x;
        tile.row = y;

        return tile;
    }

    /**
     * Hides the prompt, then has the layout delete the level at selectedIndex.
     */
    public final void onDeleteConfirmed() {
        showingDelete = false;
        this.layout.deleteLevel(this.selectedIndex);
    }

    public final void showDeleteDialog() {
        showingDelete = true;

        invalidate();
    }

    /**
     * The column count is the board's width; cells are indexed [column][row] in getTileType and
     * getTileOrientation.
     */
    public int getColumnCount() {
        return this.levelModel.width;
    }

    public int getRowCount() {
        return this.levelModel.height;
    }

    /**
     * Dims the view and draws the prompt at a quarter of the height, plus two outlined circles of
     * radius height / 8. With 400 x 240 the circles are centred at (100, 180) and (300, 180) with
     * radius 30.
     */
    public final void drawDeleteDialog(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, overlayPaint);

        // Delete text
        canvas.drawText(getContext().getString(R.string.my_level_delete_level), width / 2, height / 4, titlePaint);

        // Yes button
        canvas.drawCircle(width / 4, height - (height / 4), height / 8, strokePaint);
        // The label's baseline sits below the circle centre by the text's own height plus height /
        // 24, so the word is placed under the centre.
        canvas.drawText(getContext().getString(R.string.my_level_delete_yes),
            width / 4, height - (height / 4) + yesBounds.height() + (height / 24), yesNoPaint);

        // No button
        canvas.drawCircle((width - (width / 4)), height - (height / 4), height / 8, strokePaint);
        canvas.drawText(getContext().getString(R.string.my_level_delete_no), width - (width / 4),
            height - (height / 4) + noBounds.height() + (height / 24), yesNoPaint);
    }

    /**
     * Dims the view and draws a circle of radius width / 6 around the centre icon, plus two
     * circles of radius height / 8 near the top corners. With 400 x 240 those are centred at (70,
     * 42) and (330, 42) with radius 30.
     */
    public final void drawMenu(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, overlayPaint);
        canvas.drawCircle(width / 2, height / 2, width / 6, strokePaint);

        actionIcon.draw(canvas);

        canvas.drawCircle(width / 8 + width / 20, height / 8 + height / 20, height / 8, strokePaint);
        canvas.drawCircle(width - (width / 8) - width / 20, height / 8 + height / 20, height / 8, strokePaint);

        centerIcon.draw(canvas);
        deleteIcon.draw(canvas);
    }

    public void applyColors(int hue) {
        this.backgroundColor = ContextCompat.getColor(getContext(), R.color.game_main_background);
        // fillColor copies the background, so baked tiles are filled with the background colour
        // and only their outlines stand out.
        this.fillColor = this.backgroundColor;
        this.outlineColor = ContextCompat.getColor(getContext(), R.color.game_main_outline);
        // The three menu icons and all paints take the outline colour; the toggle icons are not
        // tinted here.
        OutlineTinter.tint(actionIcon, this.outlineColor);
        OutlineTinter.tint(centerIcon, this.outlineColor);
        OutlineTinter.tint(deleteIcon, this.outlineColor);
        titlePaint.setColor(this.outlineColor);
        strokePaint.setColor(this.outlineColor);
        yesNoPaint.setColor(this.outlineColor);
        textPaint.setColor(this.outlineColor);
    }

    /**
     * Cells are indexed [x][y]; x must be below getColumnCount and y below getRowCount.
     */
    public Edge getTileOrientation(int x, int y) {
        return levelModel.cells[x][y].rotation();
    }

    public Cell.Type getTileType(int x, int y) {
        return levelModel.cells[x][y].getType();
    }

    /**
     * Hit tests use the icon bounds set in onSizeChanged; before the first size change those
     * bounds are empty and nothing is hit.
     */
    public final boolean isOverDeleteIcon(int x, int y) {
        return deleteIcon.getBounds().contains(x, y);
    }

    public final boolean isOverNoButton(int x, int y) {
        return noButtonBounds.contains(x, y);
    }

    public final boolean isOverYesButton(int x, int y) {
        return yesButtonBounds.contains(x, y);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pooled paths are released whenever this preview leaves the window.
        PathPool.releaseAll();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the size that updateTileSize, loadLevel and the draw methods read; the icons
        // below are laid out from it.
        this.width = w;
        this.height = h;

        // Share icon near the top right, a quarter of the width wide and a quarter of the height
        // tall, inset by width / 20. With 400 x 240 its bounds are (280, 20, 380, 80).
        actionIcon.setBounds(getWidth() - (getWidth() / 4) - (getWidth() / 20),
            (getWidth() / 20),
            (getWidth() - (getWidth() / 4) - (getWidth() / 20)) + (getWidth() / 4),
            (getWidth() / 20) + (getHeight() / 4));

        // The play icon is centred at its intrinsic size.
        centerIcon.setBounds((getWidth() / 2) - (centerIcon.getIntrinsicWidth() / 2),
            (getHeight() / 2) - (centerIcon.getIntrinsicHeight() / 2),
            (getWidth() / 2) + (centerIcon.getIntrinsicWidth() / 2),
            (getHeight() / 2) + (centerIcon.getIntrinsicHeight() / 2));

        // Delete icon at the top left, the same size as the share icon; with 400 x 240 it spans
        // (20, 12, 120, 72).
        deleteIcon.setBounds(width / 20, height / 20, (width / 20) + (width / 4), (height / 20) + (height / 4));

        toggleOffIcon.setBounds((width / 2) - (toggleOffIcon.getIntrinsicWidth() / 2),
            height - toggleOffIcon.getIntrinsicHeight(),
            (width / 2) + (toggleOffIcon.getIntrinsicWidth() / 2),
            height);
        // Both toggle states share one box at the bottom centre, so isOverToggleIcon only needs to
        // test the off icon.
        toggleOnIcon.setBounds(toggleOffIcon.getBounds());

        // Hit boxes are a quarter of the width wide and a quarter of the height tall, centred on
        // the drawn YES and NO circles; with 400 x 240, YES covers (50, 150, 150, 210).
        yesButtonBounds.set((width / 4) - (width / 8), height - (height / 4) - (height / 8),
            (width / 4) + (width / 8), height - (height / 4) + (height / 8));
        noButtonBounds.set((width - (width / 4)) - (width / 8), height - (height / 4) - (height / 8),
            (width - (width / 4)) + (width / 8), height - (height / 4) + (height / 8));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();

        // Every path returns true so the view keeps receiving the gesture.
        if (actionMasked == MotionEvent.ACTION_POINTER_DOWN || actionMasked == MotionEvent.ACTION_DOWN) {
            int index;
            for (index = 0; index < event.getPointerCount(); index++) {
                // Only the first pointer not seen before is handled, and the method returns after
                // it. Any other new pointer in the same event waits for a later down event.
                if (!pointers.contains(event.getPointerId(index))) {
                    pointers.add(event.getPointerId(index));
                    int eventX = (int) event.getX(index);
                    int eventY = (int) event.getY(index);
                    touchX = eventX;
                    touchY = eventY;

                    // A tap on a preview that is not selected only selects it and refreshes the
                    // layout; that tap triggers no icon.
                    if (MyLevelsLayout.selectedLevelIndex != selectedIndex) {
                        MyLevelsLayout.selectedLevelIndex = selectedIndex;
                        layout.refreshLevels();
                        invalidate();
                        return true;
                    }

                    // If the prompt is up and neither button is hit, the tap falls through to the
                    // icon checks below.
                    if (showingDelete) {
                        if (isOverYesButton(eventX, eventY)) {
                            onDeleteConfirmed();
                            invalidate();
                            return true;
                        }

                        if (isOverNoButton(eventX, eventY)) {
                            showingDelete = false;
                            invalidate();
                            return true;
                        }
                    }

                    // Targets are checked in this order: play, share, delete, visibility toggle.
                    // The first hit wins.
                    boolean hit;
                    hit = isOverCenterIcon(eventX, eventY);
                    if (hit) {
                        openLevel();
                        return true;
                    }

                    hit = isOverActionIcon(eventX, eventY);
                    if (hit) {
                        shareLevel();
                        return true;
                    }

                    hit = isOverDeleteIcon(eventX, eventY);
                    if (hit) {
                        showDeleteDialog();
                        return true;
                    }

                    hit = isOverToggleIcon(eventX, eventY);

                    if (hit) {
                        toggleVisibility();
                        return true;
                    }

                    // A tap that hits nothing forgets every tracked pointer, not just this one.
                    pointers.clear();
                    return true;
                }
            }

            return true;
        }

        // An up or a cancel stops tracking the pointer that went up.
        if (actionMasked == MotionEvent.ACTION_POINTER_UP || actionMasked == MotionEvent.ACTION_UP ||
            actionMasked == MotionEvent.ACTION_CANCEL) {
            // Integer.valueOf makes this call remove(Object) by id. A plain int would select
            // remove(int) and remove by list position instead.
            pointers.remove(Integer.valueOf(event.getPointerId(event.getActionIndex())));

            return true;
        }

        return true;
    }

    public final boolean isOverToggleIcon(int x, int y) {
        return this.toggleOffIcon.getBounds().contains(x, y);
    }

    public final boolean isOverCenterIcon(int x, int y) {
        return this.centerIcon.getBounds().contains(x, y);
    }

    public final boolean isOverActionIcon(int x, int y) {
        return this.actionIcon.getBounds().contains(x, y);
    }

    /**
     * Flips 0 to 1 and any other value to 0, then redraws so the toggle icon follows. Needs
     * currentLevel from setLevel.
     */
    public final void toggleVisibility() {
        if (currentLevel.getVisibility() == 0) {
            currentLevel.setVisibility(1);
        } else {
            currentLevel.setVisibility(0);
        }

        invalidate();
    }

    public void setLevel(GlobalLevelModel level) {
        currentLevel = level;
        // The stored level data is JSON parsed by Gson into a Level and always built as a
        // light-mode Board; the tiles are then rebuilt without animation.
        this.levelModel = new Board(new Gson().fromJson(currentLevel.getLevelData(), Level.class), Mode.LIGHT);

        reloadLevel(false, false);
    }

    public final void openLevel() {
        // getContext must be a GameActivity, or the casts here and in shareLevel throw
        // ClassCastException. The level played is looked up by selectedIndex in the layout's list.
        SoundManager.getInstance().playMenuClose();
        ((GameActivity) getContext()).playMyLevel(this.layout.levels.get(this.selectedIndex));
    }

    /**
     * Shares currentLevel rather than the entry at selectedIndex in the layout.
     */
    public final void shareLevel() {
        ((GameActivity) getContext()).shareMyLevel(currentLevel);
    }

    /**
     * Rebuilds all renderers, sizes and tiles from levelModel and the stored width and height, so
     * setLevel and a size change must both come first. With animate false every tile shows at
     * once; otherwise a lead animator runs and the tile animators start after random delays.
     */
    public void loadLevel(int hue, boolean animate, final boolean useLayers, final boolean dontUseTileDelayIfPossible) {
        this.singleTile = new LightSingleTile();
        this.lineTile = new LightLineTile();
        this.cornerTile = new LightCornerTile();
        this.tripleTile = new LightTriTile();
        this.crossTile = new LightCrossTile();
        this.eyeTile = new LightEyeTile();
        this.crossSpecialTile = new LightCrossSpecialTile();
        this.cornerSpecialTile = new LightCornerSpecialTile();
        this.triSpecialTile = new LightTriSpecialTile();
        this.smallSingleTile = new LightSmallSingleTile();

        // Order matters here. tileSize must be computed before init() receives it, and the
        // colours must be applied before createTile bakes them into bitmaps.
        updateTileSize();

        applyColors(hue);

        // An exception from any init is printed and loading carries on; renderers after the
        // failing one stay uninitialised.
        try {
            this.singleTile.init(this.tileSize, false);
            this.lineTile.init(this.tileSize, false);
            this.cornerTile.init(this.tileSize, false);
            this.cornerTile.init(this.tileSize, false);
            this.tripleTile.init(this.tileSize, false);
            this.crossTile.init(this.tileSize, false);
            this.eyeTile.init(this.tileSize, false);
            this.crossSpecialTile.init(this.tileSize, false);
            this.triSpecialTile.init(this.tileSize, false);
            this.cornerSpecialTile.init(this.tileSize, false);
            this.smallSingleTile.init(this.tileSize, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses integer arithmetic, with verticalPadding removed from the height. Continuing the
        // updateTileSize example (410 x 250, 4 x 3, tileSize 82, padding 1): gridLeft = 205 - 164
        // = 41 and gridTop = 124.5 - 123 = 1.5.
        this.gridLeft = (width / 2) - (getColumnCount() * tileSize / 2);
        this.gridTop = ((height - verticalPadding) / 2) - (getRowCount() * tileSize / 2);

        // Clearing first keeps old tiles from piling up across reloads.
        tiles.clear();

        for (int x = 0; x < getColumnCount(); x++) {
            for (int y = 0; y < getRowCount(); y++) {
                PreviewTile tile = createTile(x, y, fillColor, outlineColor, false);
                tile.delay = 20;
                tiles.add(tile);
            }
        }

        // Pointer tracking starts empty for the new level.
        pointers.clear();

        if (animate) {
            final List<Animator> delayed = new ArrayList<>();
            final ValueAnimator valueAnimator;
            valueAnimator = new ValueAnimator();
            if (useLayers) {
                // In layer mode the lead animator only drives redraws. The first update past 40%
                // of its run starts all tile animators, and the started flag stops a second start.
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private boolean started = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        MyLevelPreviewView.this.invalidate();
                        if (!this.started && animation.getAnimatedFraction() > 0.4) {
                            for (int x = 0; x < delayed.size(); x++) {
                                delayed.get(x).start();
                            }
                            this.started = true;
                        }
                    }
                });

                // Runs from 0 to the view's diagonal in pixels; a 410 x 250 view gives
                // sqrt(230600), about 480.
                valueAnimator.setIntValues(0, (int) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)));
                valueAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!MyLevelPreviewView.canUseLayers(MyLevelPreviewView.this)) {
                            MyLevelPreviewView.this.setLayerType(LAYER_TYPE_HARDWARE, null);
                        }
                        // When the lead animation ends, the view background takes the level
                        // background colour.
                        MyLevelPreviewView.this.setBackgroundColor(MyLevelPreviewView.backgroundOf(MyLevelPreviewView.this));
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (!MyLevelPreviewView.canUseLayers(MyLevelPreviewView.this)) {
                            MyLevelPreviewView.this.setLayerType(LAYER_TYPE_SOFTWARE, null);
                        }
                    }
                });
            } else {
                // Without layers, the start of the lead animator also starts this second 1000 ms
                // animator, and the end of the lead animator starts every tile animator, each
                // after its own delay.
                final ValueAnimator valueAnimator2;
                valueAnimator2 = new ValueAnimator();
                valueAnimator2.setEvaluator(MyLevelPreviewView.ARGB_EVALUATOR);
                valueAnimator2.setDuration(1000L);

                valueAnimator.setEvaluator(MyLevelPreviewView.ARGB_EVALUATOR);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (Animator animator : delayed) {
                            animator.start();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        valueAnimator2.start();
                    }
                });
            }
            valueAnimator.setDuration(1000L);

            // Upper bound of the random start delay grows with the number of tiles
            int maxStartDelay = tiles.size() * 1250 / 104;
            for (int y = 0; y < tiles.size(); y++) {
                Animator anim = ObjectAnimator.ofFloat(tiles.get(y), "fraction", 0.0f, 1.0f)
                        .setDuration(400L);
                // Each tile gets a delay in [0, maxStartDelay + 750) ms. With 12 tiles,
                // maxStartDelay = 15000 / 104 = 144, so delays run from 0 to 893 ms.
                anim.setStartDelay(RANDOM.nextInt(maxStartDelay + 750));
                anim.setInterpolator(GameCoreLayout.decelerateInterpolator);
                delayed.add(anim);
            }

            // The lead animator's start is handed to Views.runAfterMeasure instead of being called
            // here.
            Views.runAfterMeasure(this, () -> valueAnimator.start());


            // Request layout
            requestLayout();
        } else {
            // Without animation the background is set at once and every tile is left fully shown.
            this.setBackgroundColor(this.backgroundColor);

            // Show tiles
            Iterator iterator = this.tiles.iterator();
            while (iterator.hasNext()) {
                ((PreviewTile) iterator.next()).fraction = 1.0f;
            }
        }

        invalidate();
    }


    /**
     * Reads the light-mode hue from LevelManager and reloads; the last flag passed to loadLevel is
     * always false.
     */
    public void reloadLevel(boolean animate, boolean useLayers) {
        int hue = LevelManager.getInstance(getContext()).getLevelHue(Mode.LIGHT);
        this.loadLevel(hue, animate, useLayers, false);
    }

    public final boolean supportsLayers() {
        return true;
    }

    /**
     * One cell of the preview: its grid position, pixel box and rotation, plus either a live
     * renderer or a baked bitmap.
     */
    public class PreviewTile {

        public BaseTile renderer;
        public Bitmap bitmap;
        public Rect bounds;
        public float rotation;
        public int size;
        public int column;
        public int row;
        public int delay = 100;
        public float fraction = 1.0f;

        /**
         * Rotation is about the tile centre, and tileSize is even, so size / 2 is exact. A
         * renderer draws at the tile's top left after a translate, while a bitmap is drawn
         * directly at bounds.left and bounds.top.
         */
        public synchronized void draw(Canvas canvas, int theFillColor, int theOutlineColor) {
            if (this.renderer != null) {
                canvas.save();
                canvas.rotate(this.rotation, this.bounds.left + this.size / 2,
                    this.bounds.top + this.size / 2);
                canvas.translate(this.bounds.left, this.bounds.top);
                this.renderer.draw(canvas, theFillColor, theOutlineColor, backgroundOf(MyLevelPreviewView.this), this.fraction);
                canvas.restore();
            } else if (this.bitmap != null) {
                canvas.save();
                canvas.rotate(this.rotation, this.bounds.left + this.size / 2,
                    this.bounds.top + this.size / 2);
                canvas.drawBitmap(this.bitmap, this.bounds.left, this.bounds.top, BaseTile.paint);
                canvas.restore();
            }
        }
    }
}
