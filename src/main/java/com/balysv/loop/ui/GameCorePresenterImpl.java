/*
 * Single shared presenter for the core game layout: init creates the one instance and get demands
 * that it exists. Attaching a view resumes the DARK scene with no animation. pause and resume run
 * the view's transitions, set the paused flag in their completion callbacks and pass the pause
 * state to the per-mode scene presenters. The next and previous level actions ask LevelManager for
 * permission, then step by an amount that grows with rapid repeated taps.
 */
package com.balysv.loop.ui;

import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.ui.mvp.ViewPresenter;
import com.balysv.loop.util.Preconditions;

import unnamed.SoundManager;

public class GameCorePresenterImpl extends ViewPresenter<GameCoreLayout> implements GameCorePresenter {

    /**
     * Taps at most this many milliseconds apart extend the current run; a longer gap restarts the
     * count at 1.
     */
    private static final long LEVEL_CHANGE_TAP_DELTA_MS = 1350;
    /**
     * Chosen by the run's tap count with integer division by 10, capped at the last index: taps
     * 1–9 step by 1, 10–19 by 10 and 20 onward by 100.
     */
    private static final int[] LEVEL_INCREMENTS = new int[]{1, 10, 100};
    /**
     * Each time the tap count hits a multiple of this, the step is realigned to a round level
     * number.
     */
    private static final int LEVEL_INCREMENT = 10;

    public static GameCorePresenterImpl instance;

    private boolean paused;

    private int levelChangeCount;
    private long lastLevelChangeTimestamp;
    private boolean levelChangesForward;
    private Mode levelChangeMode;

    /**
     * Repeated calls return the first instance created.
     */
    static GameCorePresenter init(Context context) {
        if (instance == null) {
            instance = new GameCorePresenterImpl();
        }
        return instance;
    }

    /**
     * Throws through Preconditions if init has not run yet.
     */
    static GameCorePresenterImpl get() {
        Preconditions.checkState(instance != null, "Presenter not initialized");
        return instance;
    }

    private GameCorePresenterImpl() { }

    @Override
    public void attachView(GameCoreLayout view) {
        super.attachView(view);
        LevelManager levelManager = LevelManager.getInstance(view.getContext());
        levelManager.getPrimaryMode();
        resume(Mode.DARK, false); // always start on DARK mode
    }

    /**
     * Forces a full UI refresh.
     *
     * @param animate wether to animate the transitions or not
     */
    void refreshUi(boolean animate) {
        if (getView() != null) {
            LevelManager levelManager = LevelManager.getInstance(getView().getContext());
            getView().optionsView.setThemeColors(levelManager.getLevelHue(Mode.LIGHT),
                    levelManager.getLevelHue(Mode.DARK), animate);
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause(boolean animate) {
        // The paused flag changes only when the options transition completes, and scenes are
        // paused only if showScenes accepted the request.
        if (getView() != null && getView().showScenes(animate, a -> paused = true)) {
            // Both scenes are paused here, while resume unpauses only the scene of startMode.
            for (Mode m : new Mode[]{Mode.LIGHT, Mode.DARK}) {
                GameScenePresenterImpl.get(m.ordinal()).refreshPauseState(true, animate);
            }
        }
    }

    @Override
    public void resume(Mode startMode, boolean animate) {
        if (getView() != null && getView().animateTheme(startMode, animate, a -> paused = false)) {
            GameScenePresenterImpl.get(startMode.ordinal()).refreshPauseState(false, animate);
            // The primary mode is saved only when the view accepted the theme transition.
            LevelManager.getInstance(getView().getContext()).setPrimaryMode(startMode);
        }
    }

    @Override
    public void toggleSound() {
        SoundManager.getInstance().toggleSoundMode();
    }

    @Override
    public void openPlayGames() {
        if (getView() != null) {
            ((GameActivity) getView().getContext()).getSessionManager().toggleGoogleApiConnection();
        }
    }

    @Override
    public void openPlayGamesLeaderboard() {
        if (getView() != null) {
            ((GameActivity) getView().getContext()).getSessionManager().showPlayGamesLeaderboard();
        }
    }

    @Override
    public void openPlayGamesAchievements() {
    }

    @Override
    public void nextLevel(Mode mode) {
        if (getView() != null) {
            LevelManager levelManager = LevelManager.getInstance(getView().getContext());
            // getLevelIncrement runs only when the move is allowed, so blocked taps do not add to
            // the run.
            if (levelManager.canGoToNextLevel(mode)) {
                levelManager.changeLevelBy(mode, getLevelIncrement(mode, true));
                GameScenePresenterImpl.get(mode).startNewGame(true, false);
            }
        }
    }

    @Override
    public void previousLevel(Mode mode) {
        if (getView() != null) {
            LevelManager levelManager = LevelManager.getInstance(getView().getContext());
            if (levelManager.canGoToPreviousLevel(mode)) {
                levelManager.changeLevelBy(mode, getLevelIncrement(mode, false));
                GameScenePresenterImpl.get(mode).startNewGame(true, false);
            }
        }
    }

    private int getLevelIncrement(Mode mode, boolean forward) {
        if (levelChangeMode != mode) {
            // Going from one mode to another. Start afresh.
            levelChangeCount = 0;
            // A zero timestamp makes the first gap check fail, so the first tap in the new mode
            // starts the count at 1.
            lastLevelChangeTimestamp = 0;
            levelChangesForward = forward;
            levelChangeMode = mode;
        }

        long millis = System.currentTimeMillis();
        if (millis - lastLevelChangeTimestamp <= LEVEL_CHANGE_TAP_DELTA_MS) {
            levelChangeCount++;
        } else {
            levelChangeCount = 1;
        }
        lastLevelChangeTimestamp = millis;

        // increment by 10s everytime the click count goes up by 10 (or round it to the next multiple when changing direction).
        int incrementIndex = (int) Math.min(Math.floor(levelChangeCount / 10), LEVEL_INCREMENTS.length - 1);
        int incrementMultiple = LEVEL_INCREMENTS[incrementIndex];

        // Normally the increment is calculated from the click count, but we intervene and adjust it
        // to hit the next multiple of that increment when we are changing direction (e.g. 98 -> 99 -> 100 when going forward,
        // 102 -> 101 -> 100 when going backwards).
        boolean multipleOf10 = levelChangeCount % LEVEL_INCREMENT == 0;
        // Compared against the direction of the previous call, which is stored at the end of this
        // method.
        boolean directionChanged = levelChangesForward != forward;
        if ((multipleOf10 || directionChanged) && getView() != null) {
            // The level number is 0-based in LevelManager, so 1 is added before aligning.
            int currentNumber = LevelManager.getInstance(getView().getContext()).getCurrentLevelNumber(mode) + 1; // index from 1
            if (forward || (directionChanged && !multipleOf10)) {
                // Step up to the next multiple: at level 98 with step 10, 10 - (108 % 10) = 2,
                // giving 100; from exactly 100 the full step of 10 is kept.
                incrementMultiple -= ((currentNumber + incrementMultiple) % incrementMultiple);
            } else {
                // Step down to the previous multiple: at level 102 with step 10, 112 % 10 = 2,
                // giving 100; from exactly 100 the step is 0.
                incrementMultiple = (currentNumber + incrementMultiple) % incrementMultiple;
            }
        }

        levelChangesForward = forward;
        // Negative for backward moves, so changeLevelBy always receives a signed offset.
        return forward ? incrementMultiple : -incrementMultiple;
    }
}
