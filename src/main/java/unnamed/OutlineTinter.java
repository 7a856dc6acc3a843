/*
 * Colours a drawable or an ImageView with SRC_IN, which keeps the source's alpha shape and
 * replaces its colours with the one given.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Tints outline drawables and icons with one colour.
 */
public final class OutlineTinter {

    private OutlineTinter() {
    }

    public static void tint(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tint(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
