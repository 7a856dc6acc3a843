package com.balysv.loop.ui;

import com.balysv.loop.data.Mode;
import com.balysv.loop.ui.mvp.ViewAttacher;

/**
 * Presenter for GameCoreLayout; it must be attached to a view before it has any effect.
 */
public interface GameCorePresenter extends ViewAttacher<GameCoreLayout> {

    /**
     * @return true if the game is currently paused, false if it's not
     */
    boolean isPaused();

    /**
     * Pauses the game, showing options view and pausing the background scene.
     * @param animate wether to animate the transition or not
     */
    void pause(boolean animate);

    /**
     * Resumes the game, hiding options view and resuming the scene at the specified mode.
     * @param animate wether to animate the transition or not
     */
    void resume(Mode startMode, boolean animate);

    void toggleSound();

    void openPlayGames();

    void openPlayGamesLeaderboard();

    void openPlayGamesAchievements();

    /**
     * Changes only the given mode's level, and quick repeated calls may step by more than one
     * level.
     */
    void nextLevel(Mode mode);
    void previousLevel(Mode mode);
}
