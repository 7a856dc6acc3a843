// Stand-in for android-gif-drawable's GifDrawable (the served one needs native code a JVM can't load): draws the GIF's first frame.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopCount;

    public GifDrawable(byte[] bytes) throws IOException {
        frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            throw new IOException("Not a decodable GIF");
        }
    }

    /** How many times the animation plays; a single frame shows the same either way. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
