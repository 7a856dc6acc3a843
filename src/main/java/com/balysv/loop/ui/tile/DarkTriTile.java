/*
 * Dark tile variant open on three edges, every edge except the bottom.
 */
package com.balysv.loop.ui.tile;

import com.balysv.loop.data.Edge;

import java.util.Arrays;
import java.util.Collection;

public class DarkTriTile extends DarkTile {

    @Override
    protected Collection<Edge> getOpenSides() {
        return Arrays.asList(Edge.TOP, Edge.RIGHT, Edge.LEFT);
    }
}
