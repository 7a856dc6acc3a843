/*
 * Loads Typefaces from app assets by path and keeps them in a process-wide LRU cache, so repeated
 * calls for the same path reuse one Typeface instead of reading the asset again.
 */
package com.balysv.loop.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

public final class FontCache {

    //this is the name of the fonts in the assets folder
    public static String REGULAR = "fonts/Questrial.otf";
    public static String POPPINS = "fonts/Poppins.otf";

    private FontCache() {
    }

    /**
     * Capacity two fits both paths declared above; asking for a third distinct path evicts
     * whichever was used least recently.
     */
    private static LruCache<String, Typeface> loadedFonts = new LruCache<>(2);

    public static Typeface loadFont(Context context, String fontName) {
        Typeface typeface = loadedFonts.get(fontName);

        if(typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            if(typeface == null) {
                throw new IllegalArgumentException(String.format("Font %s does not exist in assets", fontName));
            }
            loadedFonts.put(fontName, typeface);
        }

        return typeface;
    }
}
