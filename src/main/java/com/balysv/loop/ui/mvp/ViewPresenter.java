package com.balysv.loop.ui.mvp;

import android.view.View;

/**
 * Holds the attached view; getView() is null while no view is attached.
 */
public abstract class ViewPresenter<V extends View> implements ViewAttacher<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView(V view) {
        this.view = null;
    }

    protected V getView() {
        return view;
    }
}
