/*
 * Holds one game-scene presenter per mode and drives a level from loading through to completion
 * and sharing. A presenter is created once per mode ordinal by init and looked up afterwards by
 * get. Attaching a view starts a game: the level manager prepares and returns a board, and the
 * view loads it. Each cell rotation is checked for a win, which advances the stored level and
 * starts the reveal. Pause state and the shared UI refresh are delegated to the core presenter,
 * and sharing writes the screenshot to the cache and opens a send chooser.
 */
package com.balysv.loop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;

import androidx.core.content.FileProvider;

import com.balysv.loop.GameActivity;
import com.balysv.loop.data.Board;
import com.balysv.loop.data.Cell;
import com.balysv.loop.data.Edge;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.ui.mvp.ViewPresenter;
import com.balysv.loop.util.Preconditions;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GameScenePresenterImpl extends ViewPresenter<GameSceneView> implements GameScenePresenter {

    /**
     * Keyed by mode ordinal and shared for the life of the process, so every caller for a mode
     * gets the same presenter and the same board.
     */
    private static SparseArray<GameScenePresenterImpl> instances = new SparseArray<>();
    /**
     * Whether we're playing the global scene or not
     */
    private boolean isGlobalScene = false;
    private Board board;
    private Mode mode;
    private LevelManager levelManager;
    /**
     * Indicates the time the current level started
     */
    private long levelStartTime;
    public Bitmap lastScreenshotImage;

    /**
     * The id must be the ordinal of LIGHT, DARK or PLAYGROUND. The presenter is built only on the
     * first call, so the context of later calls is ignored and the existing instance is returned.
     */
    static GameScenePresenter init(Context context, int id) {
        Preconditions.checkArgument(
                id == Mode.LIGHT.ordinal() || id == Mode.DARK.ordinal() || id == Mode.PLAYGROUND
                        .ordinal(),
                "Invalid id");
        if (instances.get(id) == null) {
            instances.put(id, new GameScenePresenterImpl(context, Mode.values()[id]));
        }
        return instances.get(id);
    }

    /**
     * Fails the state check unless init has already run for this id.
     */
    public static GameScenePresenterImpl get(int id) {
        Preconditions.checkState(instances.get(id) != null, "Presenter id %s not initialized", id);
        return instances.get(id);
    }

    public static GameScenePresenterImpl get(Mode mode) {
        return get(mode.ordinal());
    }

    private GameScenePresenterImpl(Context context, Mode mode) {
        this.mode = mode;
        levelManager = LevelManager.getInstance(context);
    }

    @Override
    public int getColumnCount() {
        return board.width;
    }

    @Override
    public int getRowCount() {
        return board.height;
    }

    @Override
    public Edge getCellRotation(int col, int row) {
        return board.cells[col][row].rotation();
    }

    @Override
    public Set<Edge> getCellOpenSides(int col, int row) {
        return board.cells[col][row].openSides;
    }

    @Override
    public Cell.Type getCellType(int col, int row) {
        return board.cells[col][row].getType();
    }

    /**
     * Taps are ignored once the board is won, so a finished level cannot be changed while it
     * reveals. An out-of-range index is logged rather than rethrown.
     */
    @Override
    public void rotateCell(int col, int row) {

        if (isWon()) {
            return;
        }

        try {
            board.cells[col][row].rotate();
        } catch (ArrayIndexOutOfBoundsException exp) {
            Crashlytics.log(exp.getMessage());
        }


        // trackLevelCompletion runs before the level number is advanced, so it reads the number of
        // the level just solved. The stored level only moves forward by one while a view is
        // attached, and the reveal shows the new number.
        if (isWon()) {
            GameCorePresenterImpl.get().refreshUi(false);
            trackLevelCompletion();
            if (getView() != null) {
                levelManager.changeAndStoreLevelNumber((GameActivity) getView().getContext(), mode, 1);
                getView().startLevelReveal(levelManager.getCurrentLevelNumber(mode));

            }
        }
    }

    @Override
    public boolean isWon() {
        return board != null && board.isWon();
    }

    @Override
    public ArrayList<Cell> solveHalfOfUnsolvedCells() {
        return board.getCellsToSolvedHalfOfUnsolvedCells();
    }

    /**
     * Nothing is loaded without a view, because the activity is taken from the view's context. The
     * core UI is still refreshed either way. prepareNextLevel must run before getLevel so that
     * getLevel returns the prepared board.
     */
    public void startNewGame(boolean animate, boolean ripple) {

        if (getView() != null) {

            GameActivity activity = (GameActivity) getView().getContext();

            levelManager.prepareNextLevel(mode);

            board = levelManager.getLevel(activity, mode);

            // Playground boards are shuffled after loading, so the same stored level starts in a
            // different state.
            if (mode.equals(Mode.PLAYGROUND)) {
                board.scrumbleBoard();
            }

            // A locked level is shown with the lock flag and does not restart the timer, so
            // levelStartTime keeps its previous value.
            if (levelManager.shouldShowLockLevel(activity, mode)) {
                getView().loadLevel(levelManager.getLevelHue(mode), animate, ripple, true);
            } else {
                levelStartTime = System.currentTimeMillis();
                getView().loadLevel(levelManager.getLevelHue(mode), animate, ripple, false);
            }
        }

        GameCorePresenterImpl.get().refreshUi(animate);
    }

    @Override
    public void startNewGame(boolean animate) {
        startNewGame(animate, true);
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /**
     * One more than the stored number, so a stored 0 shows as level 1.
     */
    @Override
    public int getLevelNumber() {
        return levelManager.getCurrentLevelNumber(mode) + 1;
    }

    @Override
    public boolean canGoToNextLevel() {
        return levelManager.canGoToNextLevel(mode);
    }

    @Override
    public boolean canGoToPreviousLevel() {
        return levelManager.canGoToPreviousLevel(mode);
    }

    /**
     * Share a screenshot of the current level
     *
     * @param context the context used to build the screenshot
     * @param bitmap  bitmap of the current level
     */
    @Override
    public void shareLevel(Context context, Bitmap bitmap) {
        // Keeps the bitmap in lastScreenshotImage so it stays reachable after the share.
        lastScreenshotImage = bitmap;
        int currentLevelNumber = getLevelNumber();
        Map<String, Object> levelEvent = new HashMap<>();
        levelEvent.put("levelNumber", String.valueOf(currentLevelNumber));
        levelEvent.put("mode", mode.name().toLowerCase());

        shareLevelImage(context, bitmap, currentLevelNumber);
    }

    /**
     * A null bitmap shares nothing. A failed save gives a null URI, which launchShareIntent skips,
     * so no chooser opens.
     */
    public void shareLevelImage(Context context, Bitmap bitmap, int currentLevelNumber) {
        if (bitmap == null) {
            return;
        }
        Uri uri = saveBitmapToFile(context, bitmap, currentLevelNumber);
        launchShareIntent(context, currentLevelNumber, uri);
    }

    @Override
    public boolean isPaused() {
        return GameCorePresenterImpl.get().isPaused();
    }

    @Override
    public void pause() {
        GameCorePresenterImpl.get().pause(true);
    }

    @Override
    public void unlockLevel() {
        if (getView() != null) {
            GameActivity activity = (GameActivity) getView().getContext();
            activity.purchaseDarkMode();
        }
    }

    @Override
    public boolean shouldShowMenuNotification() {
        // True only in LIGHT mode, before dark mode has been tried, and once the stored light
        // level is above 11, that is, from a stored 12 onward.
        if (getView() != null) {
            LevelManager levelManager = LevelManager.getInstance(getView().getContext());
            return getMode() == Mode.LIGHT && !levelManager.isDarkModeTried()
                    && levelManager.getCurrentLevelNumber(Mode.LIGHT) > 11;
        } else {
            return false;
        }
    }

    @Override
    public void submitLeaderboardScore(Mode mode, int score) {
        if (getView() != null) {
            ((GameActivity) getView().getContext()).getSessionManager().submitScore(mode, score);
        }
    }

    @Override
    public void initDarkUnlockPrice() {
        if (getView() != null) {
            final GameActivity activity = (GameActivity) getView().getContext();
            // An empty price string falls back to a fixed symbol, so the view never shows a blank
            // price.
            if (GameActivity.darkModePrice.length() > 0) {
                getView().setDarkModePrice(GameActivity.darkModePrice);
            } else {
                getView().setDarkModePrice("\u221e");
            }
        }
    }

    void refreshPauseState(boolean isPaused, boolean animate) {
        if (getView() != null) {
            getView().setOverlayVisible(isPaused, animate);
        }
    }

    @Override
    public void attachView(GameSceneView gameSceneView) {
        // The view must be attached first, because startNewGame does nothing without one. The
        // overlay is then matched to the current pause state without animation.
        super.attachView(gameSceneView);

        startNewGame(false);
        getView().setOverlayVisible(isPaused(), false);
    }


    void trackEvent(String eventName, String paramName, long value) {

    }


    @Override
    public void trackCrossPromoEvent(String eventAction, String lastAppClicked, long clickPosition) {

    }


    @Override
    public void trackPayViewEvent(String eventLabel, String eventAction, long eventValue) {

    }


    @Override
    public void trackRateViewEvent(String eventCategory, String score, long stars) {

    }

    void trackTiming(String action, long timeSpent, String levelNumber) {
    }

    private void trackLevelCompletion() {
        // The stored number plus one, zero-padded to five digits: a stored 41 gives "00042".
        String levelNumber = String.format("%05d", levelManager.getCurrentLevelNumber(mode) + 1);
        long timeSpent = System.currentTimeMillis() - levelStartTime;

        // Durations longer than 15 minutes are left out of the event.
        if (timeSpent <= TimeUnit.MINUTES.toMillis(15)) {

            Map<String, Object> levelEvent = new HashMap<>();
            levelEvent.put("levelNumber", levelNumber);
            levelEvent.put("duration", timeSpent);
            levelEvent.put("mode", mode.name().toLowerCase());

        }

        int totalCircleTaps = 0;
        int totalFullCircles = 0;

        for (int col = 0; col < board.width; col++) {
            for (int row = 0; row < board.height; row++) {
                totalCircleTaps += board.cells[col][row].getRotationCount();
                // Integer division happens before the floor, so 9 rotations count as 2 full
                // circles.
                totalFullCircles += Math.floor(board.cells[col][row].getRotationCount() / 4);
            }
        }
    }

    /**
     * Maps LIGHT to "game_action", DARK to "dark_action" and any other mode to
     * "playground_action".
     */
    private String getEventCategory() {
        if (getMode() == Mode.LIGHT) {
            return "game_action";
        } else if (getMode() == Mode.DARK) {
            return "dark_action";
        } else {
            return "playground_action";
        }
    }

    /**
     * Writes a full-quality PNG to images/image.png under the cache directory. The path is the
     * same on every call, so each share replaces the last image. A failed compress or write
     * returns null.
     */
    private Uri saveBitmapToFile(Context context, Bitmap bitmap, int currentLevelNumber) {
        try {
            File cachePath = new File(context.getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(
                    cachePath + "/image.png"); // overwrites this image every time
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            if (!written) {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        File imagePath = new File(context.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // FileProvider issues a content URI only if the authority given here matches a provider
        // declared for the app and the cache images path is among its shared paths.
        Uri contentUri = FileProvider
                .getUriForFile(context, "com.balysv.loop.fileprovider", newFile);
        return contentUri;
    }

    private void launchShareIntent(Context context, int currentLevelNumber, Uri contentUri) {
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The receiving app gets temporary read access to the content URI. The MIME type comes
            // from the content resolver, and the text carries the level number.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    String.format("Loop %s http://puzzle-site.example", currentLevelNumber));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }
}
