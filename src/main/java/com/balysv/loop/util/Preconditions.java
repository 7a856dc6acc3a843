package com.balysv.loop.util;

/**
 * Argument and state checks that throw when the condition does not hold.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkState(boolean expression, String messageFormat, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(messageFormat, args));
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
