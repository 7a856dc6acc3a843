/*
 * Fetches one shared level from the network when constructed, turns the JSON reply into a level
 * model and a scrambled Board with Gson, and draws that board as a grid of rotated tiles with a
 * like icon centred along the bottom edge. The constructor sets colours from the light-mode hue
 * and starts the fetch. The fetch callback stores the model and board and calls startNewGame,
 * which sizes the tiles, builds one Node per cell and runs the background and path-drawing
 * animations. The board must be set before startGame runs, because the column and row counts read
 * it. Touches act only on the like icon: they flip the liked flag locally and send a like request.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.async.LikeGlobalLevelAsyncTask;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ApplicationPrefs;
import unnamed.GetNextGlobalLevelTask;
import unnamed.SoundManager;

public class GameGlobalLevelPreviewSceneView extends View {
    /**
     * Saturation and brightness parts passed to Color.HSVToColor along with the level hue;
     * generateColors uses the light set.
     */
    static final float BACKGROUND_LIGHT_BRIGHTNESS = 0.91f;
    static final float OUTLINE_LIGHT_SATURATION = 0.10f;
    static final float INSIDE_LIGHT_SATURATION = 0.42f;
    static final float INSIDE_LIGHT_BRIGHTNESS = 0.58f;
    static final float BACKGROUND_LIGHT_SATURATION = 0.10f;

    static final float BACKGROUND_DARK_BRIGHTNESS = 0.20f;
    static final float OUTLINE_DARK_SATURATION = 0.85f;
    static final float INSIDE_DARK_SATURATION = 0.92f;
    static final float INSIDE_DARK_BRIGHTNESS = 0.20f;
    static final float BACKGROUND_DARK_SATURATION = 0.92f;

    static final float OUTLINE_DARK_BRIGHTNESS = 0.97f;
    static final float OUTLINE_LIGHT_BRIGHTNESS = 0.91f;
    /**
     * Length in milliseconds of each background animator; a quarter-based share of it also sets
     * the range of the random tile start delay.
     */
    static final int BACKGROUND_CHANGE_DURATION = 1000;

    private static final int TILE_ROTATE_DURATION = 150;

    /**
     * Milliseconds each node's fraction takes to go from 0 to 1 when its path is drawn in.
     */
    private static final int TILE_DRAW_PATH_DURATION = 400;
    private static final Random RANDOM = new Random();

    /**
     * Interpolates ARGB colours channel by channel; only the non-ripple background branch uses it.
     */
    static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
    private int levelCreatorTextAlpha = 0;
    private final TextPaint levelCreatorTextPaint = new TextPaint();
    /**
     * Centred text paint whose size comes from a dimension resource and whose colour follows
     * generateColors.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One board cell on screen. The BaseTile is shared by every node of the same cell type, so the
     * per-cell state is the rotation, the path fraction and the rect.
     */
    private class Node {
        BaseTile tile;
        Bitmap bitmap;
        Rect rect;
        float rotation;
        int alpha, tileSize;
        float fraction;
        int x, y;

        /**
         * Rotates the canvas about the tile centre and then moves it to the rect's top-left, so
         * the tile draws in local coordinates from 0 to tileSize; save and restore keep the
         * transform to this node. For example, tileSize 60 puts the pivot at left + 30.
         */
        void draw(Canvas canvas, int outlineColor, int insideColor) {
            if (tile != null) {
                canvas.save();
                canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
                canvas.translate(rect.left, rect.top);
                tile.draw(canvas, outlineColor, insideColor, gameBackgroundColor, fraction);
                canvas.restore();
            } else if (bitmap != null) {
                canvas.save();
                canvas.rotate(rotation, rect.left + tileSize / 2, rect.top + tileSize / 2);
                canvas.drawBitmap(bitmap, rect.left, rect.top, BaseTile.paint);
                canvas.restore();
            }
        }

        /**
         * Each setter redraws only this node's rect rather than the whole view.
         */
        void setRotation(float rotation) {
            this.rotation = rotation;
            invalidate(rect);
        }

        void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidate(rect);
        }

        /**
         * ObjectAnimator finds this setter through the property name "fraction" used in startGame.
         */
        void setFraction(float fraction) {
            this.fraction = fraction;
            invalidate(rect);
        }
    }

    /**
     * Rebuilt by startGame in column-major order and drawn in list order.
     */
    private final List<Node> nodes = new ArrayList<>();
    /**
     * Width and height come from onSizeChanged and feed calculateTileSize and the grid start
     * position.
     */
    private int width, height, tileSize;
    /**
     * startPositionOffsetY is the extra height that calculateTileSize gives to stretched tiles; it
     * is subtracted before the grid is centred vertically.
     */
    private float startPositionX, startPositionY, startPositionOffsetY;
    private int gameBackgroundColor, gameOutlineColor, gameInsideColor;
    /**
     * Ids of pointers that went down on the like icon; cleared when a touch lands elsewhere.
     */
    private List<Integer> touchPointers = new ArrayList<>();
    /**
     * Position of the latest new pointer; startGame copies it when a ripple is requested.
     */
    private int lastTouchX, lastTouchY;
    private Board board;
    /**
     * Stays null until a fetch succeeds; draw and the like hit test check it first.
     */
    public GlobalLevelModel globalLevelModel;
    private Rect levelCreatorIconRect = new Rect();
    private final int levelNumberTextSize = getResources().getDimensionPixelSize(R.dimen.screenshot_level_text_size);
    /**
     * mutate gives each drawable its own state, separate from other copies loaded from the same
     * resource.
     */
    private Drawable shareDrawable, likeDrawable, likeActiveDrawable;

    /**
     * Order matters: paints and drawables are set up first, then colours, then the asynchronous
     * fetch whose callback builds the board.
     */
    public GameGlobalLevelPreviewSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(levelNumberTextSize);
        textPaint.setTypeface(FontCache.loadFont(context, FontCache.REGULAR));
        shareDrawable = ContextCompat.getDrawable(getContext(), R.drawable.action_screenshot).mutate();
        likeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.like).mutate();
        likeActiveDrawable = ContextCompat.getDrawable(getContext(), R.drawable.like_active).mutate();
        final int mainColorHue = LevelManager.getInstance(getContext()).getLevelHue(Mode.LIGHT);
        generateColors(mainColorHue);
        this.loadNextGlobalLevel();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases PathPool's pooled paths once the view leaves its window.
        PathPool.releaseAll();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws the view when it gains focus.
        if (gainFocus) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        final int likeWidth = likeDrawable.getIntrinsicWidth();
        final int likeHeight = likeDrawable.getIntrinsicHeight();
        // Centres the like icon horizontally and rests it on the bottom edge. For example, w 1080
        // and an icon 120 wide give left 480 and right 600.
        likeDrawable.setBounds((w - likeWidth) / 2, h - likeHeight, (w + likeWidth) / 2, h);
        // The active icon copies the same bounds, so toggling the like state does not move the
        // icon.
        likeActiveDrawable.setBounds(likeDrawable.getBounds());
    }

    /**
     * One renderer per cell type, created lazily in startGame and shared by all nodes of that
     * type.
     */
    private BaseTile single, line, corner, triple, eye, cross, crossSpecial, cornerSpecial, triSpecial, smallSingle;

    /**
     * Always returns true so that later moves and ups of the gesture are still delivered.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            for (int i = 0, count = event.getPointerCount(); i < count; i++) {
                // Skips pointers that are already tracked, so a held finger does not fire again
                // when another pointer goes down.
                if (touchPointers.contains(event.getPointerId(i))) continue;
                touchPointers.add(event.getPointerId(i));

                int x = (int) event.getX(i);
                int y = (int) event.getY(i);
                lastTouchX = x;
                lastTouchY = y;
                // A new pointer on the icon stays tracked and toggles the like; any other touch
                // empties the tracked list.
                if (isLikeLevelIconTouched(x, y)) {
                    likeLevel();
                } else {
                    touchPointers.clear();
                }
                // Only the first untracked pointer in an event is handled.
                break;
            }
        } else if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP) {
            // The cast makes List.remove(Object) remove the id value instead of treating it as an
            // index.
            touchPointers.remove((Integer) event.getPointerId(event.getActionIndex()));
        }
        return true;
    }

    /**
     * Returns false until a level model has loaded; the icon bounds come from onSizeChanged.
     */
    private boolean isLikeLevelIconTouched(int x, int y) {
        return globalLevelModel != null && likeDrawable.getBounds().contains(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background, the tiles go over it, and the like icon is drawn last
        // so it sits on top.
        super.draw(canvas);
        for (int i = 0; i < nodes.size(); i++) {
            nodes.get(i).draw(canvas, gameOutlineColor, gameInsideColor);
        }

        if (globalLevelModel == null) {
            return;
        }
        // A value of 0 shows the plain icon; any other value shows the active one.
        if (globalLevelModel.getIsLiked() == 0) {
            likeDrawable.draw(canvas);
        } else {
            likeActiveDrawable.draw(canvas);
        }
    }

    /**
     * Lazily creates the tile renderers, sizes and colours them, builds the nodes, and then either
     * animates them in or shows them finished at once.
     */
    public void startGame(int hue, boolean animate, boolean ripple, boolean locked) {
        if (single == null) {
            single = new LightSingleTile();
            line = new LightLineTile();
            corner = new LightCornerTile();
            triple = new LightTriTile();
            cross = new LightCrossTile();
            eye = new LightEyeTile();
            crossSpecial = new LightCrossSpecialTile();
            cornerSpecial = new LightCornerSpecialTile();
            triSpecial = new LightTriSpecialTile();
            smallSingle = new LightSmallSingleTile();
        }

        calculateTileSize();

        generateColors(hue);

        // Renderers are initialised after calculateTileSize because init takes the new tileSize.
        single.init(tileSize, true);
        line.init(tileSize, true);
        corner.init(tileSize, true);
        corner.init(tileSize, true);
        triple.init(tileSize, true);
        cross.init(tileSize, true);
        eye.init(tileSize, true);
        crossSpecial.init(tileSize, true);
        triSpecial.init(tileSize, true);
        cornerSpecial.init(tileSize, true);
        smallSingle.init(tileSize, true);

        // Integer centring: width 1080, 5 columns and tileSize 160 give 540 - 400 = 140.
        startPositionX = width / 2 - getColumnCount() * tileSize / 2;
        startPositionY = (height - startPositionOffsetY) / 2 - getRowCount() * tileSize / 2;
        nodes.clear();
        // Nodes go in column by column, so a cell's index is x * rowCount + y.
        for (int x = 0; x < getColumnCount(); x++) {
            for (int y = 0; y < getRowCount(); y++) {
                final Node node = createTile(x, y, gameOutlineColor, gameInsideColor, false);
                node.alpha = 255;
                nodes.add(node);
            }
        }
        touchPointers.clear();
        if (animate) {
            final List<Animator> animators = new ArrayList<>();
            final ValueAnimator bgAnimator = new ValueAnimator();
            if (ripple) {
                // The ripple runs from 0 to the view's diagonal. For example, 1080 by 1920 gives
                // sqrt(4852800), about 2202.
                final int endRadius = (int) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2));
                final int x = lastTouchX;
                final int y = lastTouchY;
                bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean trigger = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                        // Starts every path animator once the animated fraction first passes 0.4;
                        // trigger keeps this from running twice.
                        if (!trigger && animation.getAnimatedFraction() > (float) (BACKGROUND_CHANGE_DURATION * 0.4) / BACKGROUND_CHANGE_DURATION) {
                            for (int i = 0; i < animators.size(); i++) {
                                animators.get(i).start();
                            }
                            trigger = true;
                        }
                    }
                });
                bgAnimator.setIntValues(0, endRadius);
                bgAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
                bgAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Below API 18, useClipping is false, so the ripple runs on a software
                        // layer and the view switches back to a hardware layer when it ends.
                        if (!useClipping()) {
                            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!useClipping()) {
                            setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        // Sets the final background colour after the ripple finishes.
                        setBackgroundColor(gameBackgroundColor);
                    }
                });
            } else {
                // Without a ripple, starting the background animator also starts colorAnimator,
                // and the tiles begin only when the background animator ends, after the full
                // duration.
                final ValueAnimator colorAnimator = new ValueAnimator();
                colorAnimator.setEvaluator(ARGB_EVALUATOR);
                colorAnimator.setDuration(BACKGROUND_CHANGE_DURATION);
                bgAnimator.setEvaluator(ARGB_EVALUATOR);
                bgAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        colorAnimator.start();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (Animator animator : animators) {
                            animator.start();
                        }
                    }
                });
            }
            bgAnimator.setDuration(BACKGROUND_CHANGE_DURATION);

            // Lengthens the delay window as the cell count grows; 104 cells add 1250 ms. For
            // example, 48 cells add 60000 / 104 = 576 ms.
            int additionalDelay = nodes.size() * 1250 / 104;
            for (int i = 0; i < nodes.size(); i++) {
                Node node = nodes.get(i);
                final ObjectAnimator pathAnimator = ObjectAnimator.ofFloat(node, "fraction", 0, 1).setDuration(TILE_DRAW_PATH_DURATION);
                // The random start delay lies in [0, 750 + additionalDelay); with 48 cells that is
                // [0, 1326).
                pathAnimator.setStartDelay(RANDOM.nextInt((BACKGROUND_CHANGE_DURATION / 4 * 3) + additionalDelay));
                pathAnimator.setInterpolator(GameCoreLayout.decelerateInterpolator);
                animators.add(pathAnimator);
            }
            // The background animator is queued with Views.runAfterMeasure, and a layout pass is
            // requested right after.
            Views.runAfterMeasure(this, () -> {
                bgAnimator.start();
            });
            requestLayout();
        } else {
            setBackgroundColor(gameBackgroundColor);
            // Setting fraction to 1 draws every tile's path fully at once.
            for (Node node : nodes) {
                node.fraction = 1;
            }
        }
    }

    /**
     * Fits the grid inside the padding. When the fitted height is below the default size, tiles
     * grow into spare height down to the minimum top padding, and that extra is stored in
     * startPositionOffsetY. Example: height 1600, padding 100 and 8 rows give 175 against a
     * default of 180. With a minimum top padding of 40, the available height is 60 and the desired
     * extra is 40, so the offset is 40 and the height becomes 180.
     */
    private void calculateTileSize() {
        final int widthPadding = getResources().getDimensionPixelSize(R.dimen.scene_padding_left_right);
        final int heightPadding = getResources().getDimensionPixelSize(R.dimen.scene_padding_top_bot);
        final int defaultTileSize = getResources().getDimensionPixelSize(R.dimen.tile_size);
        // The division is done in integers before the cast, so any remainder is dropped.
        float calculatedTileWidth = (float) ((width - widthPadding * 2) / Math.max(1, getColumnCount()));
        float calculatedTileHeight = (float) ((height - heightPadding * 2) / Math.max(1, getRowCount()));

        if (calculatedTileHeight < defaultTileSize) {
            int minTopPadding = getResources().getDimensionPixelSize(R.dimen.scene_padding_top_min);
            // stretch the tiles out vertically to the maximum extent possible
            float maxSceneHeight = height - minTopPadding - heightPadding;
            float desiredHeight = (defaultTileSize - calculatedTileHeight) * getRowCount();
            float availableHeight = maxSceneHeight - getRowCount() * calculatedTileHeight;
            startPositionOffsetY = Math.min(availableHeight, desiredHeight);

            calculatedTileHeight += startPositionOffsetY / getRowCount();
        } else {
            startPositionOffsetY = 0;
        }

        final float calculatedTileSize = Math.min(calculatedTileHeight, calculatedTileWidth);
        // Rounds down to an even number of pixels, capped at the default, so tileSize / 2 is an
        // exact pivot.
        tileSize = (int) Math.min(defaultTileSize, Math.floor(calculatedTileSize / 2f) * 2);
    }

    /**
     * Background and outline share the light saturation but differ in brightness; the inside
     * colour also sets both text paints.
     */
    public void generateColors(int mainColorHue) {
        gameBackgroundColor = Color.HSVToColor(new float[]{mainColorHue, BACKGROUND_LIGHT_SATURATION, BACKGROUND_LIGHT_BRIGHTNESS});
        gameOutlineColor = Color.HSVToColor(new float[]{mainColorHue, BACKGROUND_LIGHT_SATURATION, OUTLINE_LIGHT_BRIGHTNESS});
        gameInsideColor = Color.HSVToColor(new float[]{mainColorHue, INSIDE_LIGHT_SATURATION, INSIDE_LIGHT_BRIGHTNESS});
        textPaint.setColor(gameInsideColor);
        levelCreatorTextPaint.setColor(gameInsideColor);
    }

    private boolean useClipping() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Maps the cell type to its shared renderer; a type with no case leaves the tile null.
     * Rotation is the Edge ordinal times 90, so ordinal 2 gives 180 degrees.
     */
    private Node createTile(final int x, final int y, final int outlineColor, final int insideColor, final boolean won) {
        final Node node = new Node();
        final Cell.Type type = getCellType(x, y);
        switch (type) {
            case SINGLE:
                node.tile = single;
                break;
            case LINE:
                node.tile = line;
                break;
            case CORNER:
                node.tile = corner;
                break;
            case TRIPLE:
                node.tile = triple;
                break;
            case CROSS:
                node.tile = cross;
                break;
            case SMALL_SINGLE:
                node.tile = smallSingle;
                break;
            case CORNER_SPECIAL:
                node.tile = cornerSpecial;
                break;
            case CROSS_SPECIAL:
                node.tile = crossSpecial;
                break;
            case TRI_SPECIAL:
                node.tile = triSpecial;
                break;
            case EYE:
                node.tile = eye;
                break;
            default:
                break;
        }
        final BaseTile tile = node.tile;
        node.tileSize = tileSize;
        node.rect = new Rect(
                (int) (startPositionX + x * tileSize), (int) (startPositionY + y * tileSize),
                (int) (startPositionX + x * tileSize + tileSize), (int) (startPositionY + y * tileSize + tileSize)
        );
        node.rect.set(node.rect);
        node.rotation = getCellRotation(x, y).ordinal() * 90;
        node.x = x;
        node.y = y;
        return node;
    }

    /**
     * Builds a fixed 3 by 2 pattern. Column 1 uses triples at 0 and 180 degrees; columns 0 and 2
     * use corners, with column 2 at 90 on the top row and 270 on the bottom. Any other position
     * keeps rotation 0.
     */
    private Node createLoadingTile(final int x, final int y, final int outlineColor, final int insideColor, final boolean won) {
        final Node node = new Node();
        if (x == 1) {
            node.tile = triple;
            Cell.Type cellType = Cell.Type.TRIPLE;
            if (y == 0) {
                node.rotation = 0;
            } else if (y == 1) {
                node.rotation = 180;
            }

        } else {
            node.tile = corner;
            Cell.Type cellType = Cell.Type.CORNER;
            if (x == 0) {
                if (y == 0) {
                    node.rotation = 0;
                } else if (y == 1) {
                    node.rotation = 0;
                }
            } else if (x == 2) {
                if (y == 0) {
                    node.rotation = 90;
                } else if (y == 1) {
                    node.rotation = 270;
                }
            }
        }
        final BaseTile tile = node.tile;
        node.tileSize = tileSize;
        node.rect = new Rect(
                (int) (startPositionX + x * tileSize), (int) (startPositionY + y * tileSize),
                (int) (startPositionX + x * tileSize + tileSize), (int) (startPositionY + y * tileSize + tileSize)
        );
        node.rect.set(node.rect);
        node.x = x;
        node.y = y;
        return node;
    }


    /**
     * The accessors read board, indexed as cells[x][y] with x as the column and y as the row.
     */
    public int getColumnCount() {
        return board.width;
    }

    public int getRowCount() {
        return board.height;
    }

    public Edge getCellRotation(int x, int y) {
        return board.cells[x][y].rotation();
    }

    public Set<Edge> getCellOpenSides(int x, int y) {
        return board.cells[x][y].openSides;
    }

    public Cell.Type getCellType(int x, int y) {
        return board.cells[x][y].getType();
    }

    /**
     * Rereads the light-mode hue and starts the scene with locked false.
     */
    public void startNewGame(boolean animate, boolean ripple) {

        final Context context = getContext();
        final LevelManager levelManager = LevelManager.getInstance(context);
        final int mainColorHue = levelManager.getLevelHue(Mode.LIGHT);

        this.startGame(mainColorHue, animate, ripple, false);
    }

    private void launchShareIntent(Context context, int boardId, Uri screenShotUri) {
        // Does nothing when there is no URI; otherwise it grants read access, takes the MIME type
        // from the content resolver, and opens a chooser.
        if (screenShotUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(screenShotUri, context.getContentResolver().getType(screenShotUri));
            shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("Loop Global Levels http://game.example", boardId));
            shareIntent.putExtra(Intent.EXTRA_STREAM, screenShotUri);
            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }

    /**
     * Flips the flag and redraws before the request is sent, so the icon changes at once; the
     * request's result is ignored. Callers must make sure globalLevelModel is non-null.
     */
    private void likeLevel() {
        if (globalLevelModel.getIsLiked() == 0) {
            globalLevelModel.setIsLiked(1);
        } else {
            globalLevelModel.setIsLiked(0);
        }
        invalidate();
        new LikeGlobalLevelAsyncTask(getContext(), ApplicationPrefs.Companion.getInstance(getContext()).getUserId(), globalLevelModel.getLevelId()) {
            @Override
            public void onTaskCompleted(String result) {
            }
        }.execute();
    }

    private void loadNextGlobalLevel() {
        GetNextGlobalLevelTask task = new GetNextGlobalLevelTask(getContext(), ApplicationPrefs.Companion.getInstance(getContext()).getUserId()) {
            @Override
            public void onTaskCompleted(String result) {
                final Context context = GameGlobalLevelPreviewSceneView.this.getContext();
                // A reply equal to the no-connection string shows a toast and returns to the menu;
                // the context is cast to GameActivity.
                if (result.contentEquals(context.getString(R.string.no_internet_connection))) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    SoundManager.getInstance().playMenuClose();
                    ((GameActivity) context).showMenu();
                } else {
                    try {
                        // The first array element becomes the model, and its level data is parsed
                        // again into a Level. An empty array throws JSONException and leads to the
                        // menu path.
                        final JSONArray resultJSONArray = new JSONArray(result);
                        globalLevelModel = new Gson().fromJson(resultJSONArray.get(0).toString(), GlobalLevelModel.class);
                        final Level level = new Gson().fromJson(globalLevelModel.getLevelData(), Level.class);
                        board = new Board(level, Mode.LIGHT);
                        board.scrumbleBoard();
                        startNewGame(true, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SoundManager.getInstance().playMenuClose();
                        ((GameActivity) context).showMenu();
                    }
                }
            }
        };
        task.execute();
    }
}
