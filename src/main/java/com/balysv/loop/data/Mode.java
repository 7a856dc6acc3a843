/*
 * Three game modes; LevelManager saves a mode by its ordinal, so their order matters.
 */
package com.balysv.loop.data;

public enum Mode {
    LIGHT, DARK, PLAYGROUND
}
