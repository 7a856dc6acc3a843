/*
 * Gives repeatable pseudo-random numbers: seed() fixes the state, next() advances it, and
 * nextFloat() scales it into [0, 1).
 */
package com.balysv.loop.data;

import java.util.Random;

// Park-Miller PRNG: n_i+1 = 16807 * n_i mod (2^31 - 1)
public final class PMRandom {
    private long seed;
    private static PMRandom instance;

    static PMRandom getInstance() {
        if (instance == null) instance = new PMRandom();
        return instance;
    }

    public PMRandom() {
        seed = new Random().nextInt(10000);
    }

    void seed(long seed) {
        this.seed = seed % 2147483647L;
        // Moves 0 and negatives into the valid range: seed 0 becomes 2147483646.
        if (this.seed <= 0) this.seed += 2147483646L;
        // warm up
        next();
        next();
        next();
        next();
    }

    long next() {
        seed = seed * 16807L % 2147483647L;
        return seed;
    }

    float nextFloat() {
        return (float) ((next() - 1.0) / 2147483646.0);
    }
}
