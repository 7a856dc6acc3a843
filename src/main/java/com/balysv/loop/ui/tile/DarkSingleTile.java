/*
 * Dark tile variant open on the top edge only, returned as an immutable one-element list.
 */
package com.balysv.loop.ui.tile;

import com.balysv.loop.data.Edge;

import java.util.Collection;
import java.util.Collections;

public class DarkSingleTile extends DarkTile {

    @Override
    protected Collection<Edge> getOpenSides() {
        return Collections.singletonList(Edge.TOP);
    }
}
