/*
 * Dark tile variant open on two opposite edges, top and bottom.
 */
package com.balysv.loop.ui.tile;

import com.balysv.loop.data.Edge;

import java.util.Arrays;
import java.util.Collection;

public class DarkLineTile extends DarkTile {

    @Override
    protected Collection<Edge> getOpenSides() {
        return Arrays.asList(Edge.TOP, Edge.BOTTOM);
    }
}
