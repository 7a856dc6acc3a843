/*
 * Caches and draws animated tile shapes. init stores the size, lets the subclass compute its
 * dimensions and base paths, and returns old render paths to PathPool. draw snaps the animation
 * fraction to a 1/60 step, builds that step's paths once through prepareRenderPaths, and passes
 * them to doDraw. prepareFullTile renders the finished shape (fraction 1) into a bitmap per colour
 * pair, and draw reuses that bitmap at fraction 1. The Paint and the alpha are static, so setting
 * either changes every tile.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTile {

    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One sixtieth. Fractions are floored to multiples of it, which keeps the path cache to at
     * most about 61 entries per tile.
     */
    private static final float FRAME_DURATION = 0.01666666667f;

    static {
        paint.setStyle(Paint.Style.STROKE);
    }

    protected int tileSize;
    private final Map<Float, List<Path>> tileRenderPathCache = new HashMap<>();
    private final Map<Integer, Bitmap> fullTileCache = new HashMap<>();
    /**
     * A value of 255 draws colours unchanged. Lower values make draw blend colours toward the
     * background.
     */
    static int alpha = 255;

    public static void setGlobalAlpha(int alpha) {
        BaseTile.alpha = alpha;
    }

    /**
     * The geometry is rebuilt only when the size changes, but the bitmap cache is cleared on every
     * call.
     */
    public final BaseTile init(int size, boolean preRender) {
        if (tileSize != size) {
            tileSize = size;
            calculateDimensions();

            // Cached render paths were built for the old size, so each is rewound and handed back
            // to PathPool. A release that throws IllegalStateException is printed and skipped, so
            // the loop still visits the remaining paths.
            for (List<Path> renderData : tileRenderPathCache.values()) {
                for (Path path : renderData) {
                    path.rewind();
                    if (path != null) {
                        try {
                            PathPool.release(path);
                        } catch (IllegalStateException exp) {
                            exp.printStackTrace();
                        }
                    }
                }
            }

            tileRenderPathCache.clear();
            preparePaths();

            if (preRender) {
                // With a null canvas, draw only fills the path cache. The 100 steps of 0.01
                // collapse onto the 1/60 steps, so several of them hit the same entry.
                for (float fraction = 0f; fraction < 1; fraction += 0.01) {
                    draw(null, 0, 0, 0, fraction);
                }
            }
        }

        for (Bitmap bitmap : fullTileCache.values()) {
            bitmap.recycle();
        }
        fullTileCache.clear();

        return this;
    }

    protected abstract void calculateDimensions();

    protected abstract void preparePaths();

    protected abstract List<Path> prepareRenderPaths(float fraction);

    protected abstract void doDraw(List<Path> paths, Canvas canvas, int strokeColor, int color);

    /**
     * Fraction 0 draws nothing. At fraction 1 a prepared bitmap is used; if none exists, drawing
     * falls through to the path route with the key 1.
     */
    public final void draw(Canvas canvas, int strokeColor, int color, int bgColor, float fraction) {
        if (fraction == 0) {
            return;
        }
        if (fraction == 1) {
            Bitmap bitmap = fullTileCache.get(hashColors(strokeColor, color));
            if (bitmap != null) {
                paint.setAlpha(alpha);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                paint.setAlpha(255);
                return;
            }
        } else {
            // Floors to the frame step: 0.51 / (1/60) ≈ 30.6, so 0.51 becomes 30/60 = 0.5.
            fraction -= (fraction % FRAME_DURATION);
        }
        if (!tileRenderPathCache.containsKey(fraction)) {
            tileRenderPathCache.put(fraction, prepareRenderPaths(fraction));
        }
        if (canvas != null) {
            if (alpha != 255) {
                // Rather than drawing translucently, each colour is given the global alpha and
                // composited over bgColor, producing an opaque colour that looks faded.
                color = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, alpha), bgColor);
                strokeColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(strokeColor, alpha), bgColor);
            }
            doDraw(tileRenderPathCache.get(fraction), canvas, strokeColor, color);
        }
    }

    /**
     * The global alpha is forced to 255 while rendering and then restored, so the cached bitmap is
     * opaque. draw applies the current alpha later, when it blits the bitmap.
     */
    public final Bitmap prepareFullTile(int strokeColor, int color, int bgColor) {
        Bitmap bitmap = fullTileCache.get(hashColors(strokeColor, color));
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int alphaCopy = alpha;
            setGlobalAlpha(255);
            draw(canvas, strokeColor, color, bgColor, 1f);
            setGlobalAlpha(alphaCopy);
            fullTileCache.put(hashColors(strokeColor, color), bitmap);
        }
        return bitmap;
    }

    /**
     * bgColor is not part of the key, so a cached bitmap is reused for the same stroke and fill
     * colours whatever the background.
     */
    private int hashColors(int strokeColor, int color) {
        return 31 * strokeColor + color;
    }
}
