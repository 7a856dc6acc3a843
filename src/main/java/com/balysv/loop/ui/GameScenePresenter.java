/*
 * Defines what a game-scene presenter offers to the GameSceneView it is attached to: board
 * queries, cell rotation, level moves, pause and win state, unlocks, event tracking, score
 * submission, sharing and hints.
 */
package com.balysv.loop.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.balysv.loop.data.Cell;
import com.balysv.loop.data.Edge;
import com.balysv.loop.data.Mode;
import com.balysv.loop.ui.mvp.ViewAttacher;

import java.util.ArrayList;
import java.util.Set;

public interface GameScenePresenter extends ViewAttacher<GameSceneView> {


    void startNewGame(boolean animate);

    Mode getMode();
    int getLevelNumber();

    int getColumnCount();
    int getRowCount();

    /**
     * Cell queries take the column as x and the row as y.
     */
    Set<Edge> getCellOpenSides(int x, int y);

    Edge getCellRotation(int x, int y);
    Cell.Type getCellType(int x, int y);

    void rotateCell(int x, int y);

    boolean isPaused();
    boolean isWon();

    boolean canGoToPreviousLevel();
    boolean canGoToNextLevel();

    void pause();

    void unlockLevel();

    void trackPayViewEvent(String category, String action, long price);

    void trackRateViewEvent(String category, String action, long reward);

    void trackCrossPromoEvent(String category, String action, long value);

    boolean shouldShowMenuNotification();

    void submitLeaderboardScore(Mode mode, int score);

    void shareLevel(Context context, Bitmap screenShot);

    /**
     * Returns the cells it solved as part of a hint.
     */
    ArrayList<Cell> solveHalfOfUnsolvedCells();

    void initDarkUnlockPrice();
}
