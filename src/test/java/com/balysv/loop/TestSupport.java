package com.balysv.loop;

import android.util.SparseArray;

import androidx.core.content.FileProvider;

import com.balysv.loop.data.LevelManager;
import com.balysv.loop.ui.GameScenePresenterImpl;

import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

import unnamed.ApplicationPrefs;

/** Shared test set-up. */
public final class TestSupport {

    /**
     * App singletons outlive a test while each test has its own data dir: drop them so the next user opens the
     * test's own stores. The scene presenters go too, as each keeps the level store it was made with.
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(LevelManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ApplicationPrefs.class, "sharedPreferences", null);
        ReflectionHelpers.<SparseArray<?>>getStaticField(GameScenePresenterImpl.class, "instances").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
