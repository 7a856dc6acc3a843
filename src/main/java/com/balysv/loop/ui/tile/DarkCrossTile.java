/*
 * Dark tile variant open on all four edges: top, right, bottom and left.
 */
package com.balysv.loop.ui.tile;

import com.balysv.loop.data.Edge;

import java.util.Arrays;
import java.util.Collection;

public class DarkCrossTile extends DarkTile {

    @Override
    protected Collection<Edge> getOpenSides() {
        return Arrays.asList(Edge.TOP, Edge.RIGHT, Edge.BOTTOM, Edge.LEFT);
    }
}
