package com.balysv.loop;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.balysv.loop.ui.GameCoreLayout;
import com.splunk.mint.Mint;

import unnamed.ActivityResultHandler;
import unnamed.CloudSaveManager;
import unnamed.GameMode;
import unnamed.GameProgress;
import unnamed.LevelPresenterImpl;
import unnamed.ScreenUtils;
import unnamed.SoundManager;

public class GameActivity extends Activity {
    
    private GameCoreLayout gameCoreLayout;
    
    private CloudSaveManager sessionManager = new CloudSaveManager();
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();
    private SoundManager soundManager = SoundManager.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is configured before super.onCreate and setContentView, so it is set up
        // before any content is attached.
        ScreenUtils.configureWindow(getWindow());
        super.onCreate(savedInstanceState);
        
        Mint.initAndStartSession(this, "YOUR_MINT_APP_KEY");
        
        // These are set up before inflation because OptionsView casts its context to this activity
        // and reads the result handler and session manager once it attaches.
        activityResultHandler.setup(this);
        sessionManager.setup(this);
        soundManager.init(this);
        
        setContentView(R.layout.activity_game);
        
        gameCoreLayout = (GameCoreLayout) findViewById(R.id.game_core_layout);
        // Sizes the scenes to the full screen and the options strip before the first layout pass.
        gameCoreLayout.layoutChildren();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Applied again every time focus comes back, not only once in onCreate.
            ScreenUtils.configureWindow(getWindow());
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
        sessionManager.connect();
    }
    
    @Override
    protected void onPause() {
        // Music pauses before super.onPause, the reverse of onResume, which resumes it after
        // super.onResume.
        soundManager.pauseMusic();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        soundManager.release();
        sessionManager.disconnect();
        activityResultHandler.dispose();
        super.onDestroy();
    }
    
    public ActivityResultHandler getActivityResultHandler() {
        return activityResultHandler;
    }
    
    public CloudSaveManager getSessionManager() {
        return sessionManager;
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A result the handler claims goes no further and the option buttons are rearranged. Any
        // other result goes to the platform and then to the session manager.
        if (!activityResultHandler.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            sessionManager.onActivityResult(requestCode, resultCode, data);
        } else {
            gameCoreLayout.optionsView.arrangeButtons();
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermissions() {
        
        // This request code must match the case in onRequestPermissionsResult.
        final int WRITE_REQUEST_CODE = 1;
        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permissions, WRITE_REQUEST_CODE);
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        
        // Only request code 1 is handled. Any other code is ignored.
        switch (requestCode) {
            case 1:
                // Both permissions must be granted, in the order they were requested. An empty
                // result array falls through to the denied branch.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    final GameProgress progress = GameProgress.getInstance(this);
                    final GameMode mode = progress.getMode();
                    final LevelPresenterImpl controller = LevelPresenterImpl.getByMode(mode);
                    
                    // retry share
                    controller.saveAndShare(this, controller.screenshot, progress.getCurrentLevel(mode));
                } else {
                    final String msg = "Permission not granted";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    
                    // Opens the app details page in settings. If nothing handles that intent, the
                    // general applications list opens instead.
                    try {
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.example.loop"));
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
}
