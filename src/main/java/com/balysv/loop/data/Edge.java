package com.balysv.loop.data;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A readable way of communicating what edge of a cell we're addressing.
 */
public enum Edge {
    /**
     * Declared clockwise from TOP; next, opposite and the offsets rely on this order.
     */
    TOP, RIGHT, BOTTOM, LEFT;

    static final Edge[] values = values();

    Edge next() {
        return fromIndex(ordinal() + 1);
    }

    Edge prev() {
        return fromIndex(ordinal() + values.length - 1);
    }

    /**
     * Emit an Edge that is the opposite side AS SEEN FROM THIS EDGE.
     */
    Edge opposite() {
        return fromIndex(ordinal() + 2);
    }

    /**
     * Assuming this edge is the given edge's rotation applied, find the source edge it represents.
     */
    Edge offsetBack(Edge edge) {
        // Example: RIGHT.offsetBack(BOTTOM) is fromIndex(1 - 2 + 4), which is LEFT.
        return fromIndex((ordinal() - edge.ordinal()) + values.length);
    }

    /**
     * Assuming this edge is the source edge, find the edge it represents after n
     * rotations, 'edge'.
     */
    Edge offsetForward(Edge edge) {
        return fromIndex(this.ordinal() + edge.ordinal());
    }

    /**
     * More readable than Edge.values()
     */
    public static Edge fromIndex(int i) {
        // i must be non-negative, which is why prev and offsetBack add values.length instead of
        // subtracting.
        return values[i % 4];
    }

    static Set<Edge> valueSet() {
        return new HashSet<Edge>(Arrays.asList(Edge.values()));
    }

}
