package com.balysv.loop.util;

/**
 * Represents an action that accepts an argument.
 */
public interface Action1<T1> {
    /**
     * Performs this action.
     *
     * @param arg argument to the action
     */
    void call(T1 arg);
}
