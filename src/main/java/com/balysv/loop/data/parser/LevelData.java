/*
 * Reads a raw resource as one JSON string and deserializes it with Gson into a map from level key
 * to Level. The caller gets only the map; the wrapper object exists for Gson to fill.
 */
package com.balysv.loop.data.parser;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

import com.google.gson.Gson;

public final class LevelData
{

    public final Map<String, Level> levels;

    private LevelData(final Map<String, Level> levels)
    {
        this.levels = levels;
    }

    public static Map<String, Level> loadFromResources(final Context context, final int resource)
    {
        final InputStream is = context.getResources().openRawResource(resource);
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as a single token.
        final Scanner s = new Scanner(is).useDelimiter("\\A");
        // An empty resource yields "", which Gson turns into null, so it ends in the exception
        // below.
        final String levelsJson = s.hasNext() ? s.next() : "";
        s.close();
        final Gson gson = new Gson();
        final LevelData levelData = gson.fromJson(levelsJson, LevelData.class);
        if (levelData != null) {
            return levelData.levels;
        }
        throw new IllegalStateException("Level data is null");
    }
}
