/*
 * Runs the game's single activity. onCreate hides the system bars, sets up the billing, Play Games
 * and sound helpers, loads the promo lists from raw JSON into static fields and lays out the home
 * screen. Every screen is a sibling view in one layout, and showScreen makes exactly one of them
 * visible; the navigation methods choose a screen and set its fields before it loads. Activity
 * results are checked first for a picked QR image, then go to the billing helper, and fall back to
 * super and the Play Games helper. currentActivity points to the newest instance.
 */
package com.balysv.loop;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.data.models.CrossPromoModel;
import com.balysv.loop.data.models.GlobalLevelModel;
import com.balysv.loop.ui.GameCoreLayout;
import com.balysv.loop.ui.GameGlobalLevelSceneView;
import com.balysv.loop.ui.GameScenePresenterImpl;
import com.balysv.loop.ui.MyLevelsLayout;
import com.balysv.loop.ui.tile.BaseTile;
import com.balysv.loop.util.LevelSerializer;
import com.balysv.loop.util.Views;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import unnamed.CrossPromo;
import unnamed.GetLevelByIdTask;
import unnamed.SoundManager;

public class GameActivity extends Activity {
    
    /**
     * Static, so these values belong to the process rather than one activity instance; crossPromos
     * and dialogAds are filled in each onCreate.
     */
    public static String darkModePrice = "";
    public static List<CrossPromoModel> crossPromos;
    public static List<CrossPromo> dialogAds;
    public static GameActivity currentActivity;
    public static String debugBuildType = BuildConfig.BUILD_TYPE;
    public static int globalLevelsAdsCounter;
    /**
     * Matched in onActivityResult to tell a picked QR image apart from other results.
     */
    public static int pickImageRequestCode = 2;
    
    private GameCoreLayout gameCoreLayout;
    
    /**
     * The helpers' lifecycle calls come from onCreate, onStart and onDestroy below; soundManager
     * is the shared singleton from getInstance.
     */
    private GooglePlayGamesHelper sessionManager = new GooglePlayGamesHelper();
    private BillingHelper activityResultHandler = new BillingHelper();
    private SoundManager soundManager = SoundManager.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only hides the bars once at start; onWindowFocusChanged hides them again each time focus
        // returns.
        Views.hideSystemUi(getWindow());
        super.onCreate(savedInstanceState);
        currentActivity = this;
        
        Mint.initAndStartSession(this, "YOUR_MINT_APP_KEY");
        
        activityResultHandler.setup(this);
        sessionManager.onCreate(this);
        soundManager.init(this);
        
        // The promos ship with the app; their images come from remote storage.
        crossPromos = Arrays.asList(readJson(R.raw.cross_promos, CrossPromoModel[].class));
        // Arrays.asList gives fixed-size lists backed by the parsed arrays, so adding to or
        // removing from them throws.
        dialogAds = Arrays.asList(readJson(R.raw.dialog_ads, CrossPromo[].class));
        
        setContentView(R.layout.activity_game);
        
        gameCoreLayout = findViewById(R.id.game_core_layout);
        // crossPromos has been filled above before the promo check runs.
        gameCoreLayout.layoutScenes();
        gameCoreLayout.maybeShowPromo();
    }
    
    /**
     * Parses a whole raw resource with Gson into the given type, such as an array class. Gson
     * reports parse errors with its own unchecked exceptions, so the IOException here comes from
     * closing the reader, and it is rethrown unchecked.
     */
    private <T> T readJson(int rawId, Class<T> type) {
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(rawId))) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus, so the bars come back hidden after a dialog or another app has
        // had focus.
        if (hasFocus) {
            Views.hideSystemUi(getWindow());
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        soundManager.resumeMusic();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        sessionManager.onStart();
    }
    
    @Override
    protected void onPause() {
        // Music pauses before super.onPause and resumes after super.onResume.
        soundManager.pauseMusic();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // The helpers are torn down in reverse order of their setup in onCreate.
        soundManager.release();
        sessionManager.onDestroy();
        activityResultHandler.dispose();
        super.onDestroy();
    }
    
    public BillingHelper getActivityResultHandler() {
        return activityResultHandler;
    }
    
    public GooglePlayGamesHelper getSessionManager() {
        return sessionManager;
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A picked image holds the QR code of a level to play.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            // There is no return here, so a QR result still goes through the billing check below.
            playQrLevel(data.getData());
        }
        // The options buttons are laid out again only when the billing helper reports that it
        // handled the result; otherwise super and the Play Games helper get it.
        if (!activityResultHandler.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            sessionManager.onActivityResult(requestCode, resultCode, data);
        } else {
            gameCoreLayout.optionsView.layoutButtons();
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermissions() {
        
        final int WRITE_REQUEST_CODE = 1;
        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, WRITE_REQUEST_CODE);
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        
        switch (requestCode) {
            case 1:
                // Both permissions were requested, so both results must be present and granted, in
                // request order. On success, the presenter for the primary mode shares its last
                // screenshot again.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    final LevelManager progress = LevelManager.getInstance(this);
                    final Mode mode = progress.getPrimaryMode();
                    final GameScenePresenterImpl controller = GameScenePresenterImpl.get(mode);
                    
                    // retry share
                    controller.shareLevelImage(this, controller.lastScreenshotImage, controller.getLevelNumber());
                } else {
                    final String msg = "Permission not granted";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    
                    try {
                        // On refusal, this opens the settings details page for the package named
                        // in the Uri. If no activity handles that intent, it falls back to the
                        // list of all applications.
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.balysv.loop"));
                        startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }
                }
        }
    }
    
    public void refreshOptions() {
        gameCoreLayout.optionsView.refreshColors();
    }
    
    /**
     * The screens all live in activity_game; the one with the given id is shown, the others hidden.
     * Their tiles share one alpha, which the paused game dims: a shown screen draws at full strength.
     */
    private void showScreen(int id) {
        // Example: showScreen(R.id.my_levels_layout) makes that view VISIBLE and the other five
        // INVISIBLE. INVISIBLE keeps their layout space, unlike GONE.
        for (int screen : new int[]{R.id.game_core_layout, R.id.game_menu_layout, R.id.level_builder_scene_view,
                R.id.game_global_level_scene_view, R.id.my_levels_layout, R.id.game_qr_scanning_layout}) {
            findViewById(screen).setVisibility(screen == id ? View.VISIBLE : View.INVISIBLE);
        }
        BaseTile.setGlobalAlpha(255);
    }
    
    public void showMenu() {
        showScreen(R.id.game_menu_layout);
    }
    
    public void showHome() {
        showScreen(R.id.game_core_layout);
        // The home scenes are refreshed after the home screen is visible again.
        gameCoreLayout.refreshScenes();
    }
    
    public void showLevelBuilder() {
        showScreen(R.id.level_builder_scene_view);
    }
    
    public void showQrLevels() {
        showScreen(R.id.game_qr_scanning_layout);
    }
    
    public void showMyLevels() {
        // loadLevels reloads the list on every visit.
        showScreen(R.id.my_levels_layout);
        ((MyLevelsLayout) findViewById(R.id.my_levels_layout)).loadLevels();
    }
    
    public void showGlobalLevels(boolean top5) {
        // Passing no level makes the screen load the next level itself; top5 becomes
        // navigationEnabled.
        playGlobalLevel(null, false, false, top5);
    }
    
    public void playMyLevel(GlobalLevelModel level) {
        // Local mode, so reportVisible is set to false below.
        playGlobalLevel(level, true, false, false);
    }
    
    /**
     * Shows the global level screen: a given level is played in local (my levels) or online (QR)
     * mode; without one, the server's next level or the top 5 list.
     */
    private void playGlobalLevel(GlobalLevelModel level, boolean localMode, boolean onlineLevel, boolean top5) {
        GameGlobalLevelSceneView globalLevels = findViewById(R.id.game_global_level_scene_view);
        globalLevels.currentLevel = level;
        globalLevels.isLocalMode = localMode;
        globalLevels.isOnlineLevel = onlineLevel;
        // Navigation is on only for the top 5 list. Example: a QR level has onlineLevel true,
        // localMode false and top5 false, so navigation is off and report is visible.
        globalLevels.navigationEnabled = top5;
        globalLevels.reportVisible = !localMode;
        showScreen(R.id.game_global_level_scene_view);
        // All fields are set and the screen is shown before getNextLevel loads.
        globalLevels.getNextLevel();
    }
    
    /**
     * Lays the level out unscrambled on the global level screen and shares its picture.
     */
    public void shareMyLevel(GlobalLevelModel level) {
        GameGlobalLevelSceneView globalLevels = findViewById(R.id.game_global_level_scene_view);
        globalLevels.currentLevel = level;
        globalLevels.isLocalMode = true;
        globalLevels.isSharedLevel = true;
        // Unlike playGlobalLevel, this does not show the screen, and isOnlineLevel,
        // navigationEnabled and reportVisible keep their previous values.
        globalLevels.getNextLevel();
        globalLevels.shareScreenshot(this, globalLevels.createScreenshot());
        // Cleared after the screenshot, which names the creator, so that the next level scrambles.
        globalLevels.isSharedLevel = false;
    }
    
    /**
     * Reads the level id from the QR code in the picked image, fetches that level and plays it.
     */
    private void playQrLevel(Uri image) {
        // The stream is closed by try-with-resources; decodeStream gives null if the bytes are not
        // an image.
        try (InputStream in = getContentResolver().openInputStream(image)) {
            int levelId = LevelSerializer.deserialize(BitmapFactory.decodeStream(in));
            // onTaskCompleted receives the reply as a string.
            new GetLevelByIdTask(this, levelId) {
                @Override
                public void onTaskCompleted(String result) {
                    try {
                        // The reply is read as a JSON array, and its first element becomes the
                        // level, played as an online level.
                        playGlobalLevel(new Gson().fromJson(new JSONArray(result).get(0).toString(), GlobalLevelModel.class), false, true, false);
                    } catch (JSONException e) {
                        // A reply that is not an array, or an empty array, lands here. The toast
                        // shows the reply itself when it equals the no-internet text, and
                        // otherwise the no-levels text.
                        Toast.makeText(GameActivity.this, result.equals(getString(R.string.no_internet_connection))
                                ? result : getString(R.string.no_levels_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        } catch (IOException e) {
            // Failing to open or close the image is only logged, and nothing is shown to the
            // player.
            Crashlytics.logException(e);
        }
    }
    
    public void openFacebook() {
        openPage(R.string.facebookPageURL);
    }
    
    public void openInstagram() {
        openPage(R.string.instagramPageURL);
    }
    
    /**
     * Opens the URL from the string resource with any app that can view it, and shows a toast when
     * none can.
     */
    private void openPage(int urlId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlId))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Cannot open page", Toast.LENGTH_SHORT).show();
        }
    }
    
    public void purchaseNoAds() {
        // Each purchase passes a product id to the billing helper; the donation item's id is given
        // by the caller.
        activityResultHandler.purchase("remove_ads");
    }
    
    public void purchaseDarkMode() {
        activityResultHandler.purchase("dark_mode");
    }
    
    public void purchaseDonationItem(String item) {
        activityResultHandler.purchase(item);
    }
}
