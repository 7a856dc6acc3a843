/*
 * Keeps a fixed set of 41600 Path objects, created once at class load, so render paths are reused
 * rather than created anew. Each path moves between a free list and a used list. acquire takes a
 * path from the free list, release returns one path, and releaseAll returns every outstanding
 * path. A path is rewound on return, so it comes back empty.
 */
package com.balysv.loop.ui.tile;

import android.graphics.Path;

import com.balysv.loop.util.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PathPool {

    private static final int POOL_SIZE = 41600;
    private static final List<Path> freePaths = new ArrayList<>(POOL_SIZE);
    private static final List<Path> usedPaths = new ArrayList<>(POOL_SIZE);

    static {
        for (int i = 0; i < POOL_SIZE; i++) {
            freePaths.add(new Path());
        }
    }

    public static Path acquire() {
        // Acquiring a path after all 41600 are in use fails this check rather than growing the
        // pool.
        Preconditions.checkState(freePaths.size() != 0, "Path pool is empty");
        Path path = freePaths.remove(0);
        usedPaths.add(path);

        return path;
    }

    public static void release(Path path) {
        // Releasing the same path twice, or releasing a path that acquire never handed out, fails
        // this check.
        Preconditions.checkState(usedPaths.contains(path), "Path already released or was never in the pool");
        path.rewind();
        usedPaths.remove(path);
        freePaths.add(path);
    }

    /**
     * Releases all paths that were not released using {@link #release(android.graphics.Path)}.
     */
    public static void releaseAll() {
        synchronized (usedPaths) {
            Iterator<Path> iterator = usedPaths.iterator();
            while (iterator.hasNext()) {
                Path path = iterator.next();
                path.rewind();
                freePaths.add(path);
                // Removing through the iterator lets each path leave the used list safely while
                // the list is being walked.
                iterator.remove();
            }
        }
    }
}
