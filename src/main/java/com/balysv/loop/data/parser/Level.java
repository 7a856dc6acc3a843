/*
 * Immutable holder for one level, built by Gson through LevelData: grid width and height, a hue
 * value, and tile data as a three-deep nested list of integers.
 */
package com.balysv.loop.data.parser;

import java.util.List;

public final class Level {

    public final int              width;

    public final int              height;

    public final Integer          hue;

    public final List<List<List<Integer>>> tiles;

    public Level(final int width, final int height, final int hue, final List<List<List<Integer>>> tiles)
    {
        this.width = width;
        this.height = height;
        this.hue = hue;
        this.tiles = tiles;
    }
}
