/*
 * Declares paired callbacks that bind and unbind an Android View subtype V.
 */
package com.balysv.loop.ui.mvp;

import android.view.View;

public interface ViewAttacher<V extends View> {

    void attachView(V view);

    void detachView(V view);

}
