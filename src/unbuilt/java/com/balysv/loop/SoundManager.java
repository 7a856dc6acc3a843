/*
 * Plays the game's looping background music and short sound effects, gated by a setting in
 * ApplicationPrefs that cycles from 0 to 3: 0 allows both, 1 music only, 2 effects only, 3
 * neither. A single lazily created instance holds a one-stream pool for music and a five-stream
 * pool for effects. Nothing plays before initialize, and destroy releases both pools. Music loads
 * on the first resume and starts from a load listener.
 */
package com.balysv.loop;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.balysv.loop.util.ApplicationPrefs;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoundManager {
    private static SoundManager instance;

    private Context context;
    /**
     * Cached copy of isSoundEffectsEnabled, refreshed by initialize and toggleSound. Only
     * playRandomTurnSound reads it; playSound queries the preferences each time.
     */
    private boolean isSoundEffectsEnabled = false;

    private SoundPool backgroundPool;
    private SoundPool soundPool;

    /**
     * Zero means no music stream exists, which makes resume load the track instead of resuming a
     * stream.
     */
    private int backgroundStreamId;
    /**
     * Written by pause and resume, and read later by the music load listener.
     */
    private volatile boolean backgroundPaused;

    private int backgroundMusic;
    private int soundNewLevel;
    private int soundShift;
    private int soundMenuOpen;
    private int soundMenuClose;
    private int[] playgroundWinSound;
    private int[] soundTurn;

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private SoundManager() {
    }

    public static SoundManager get() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        synchronized (initialized) {
            this.context = context;
            isSoundEffectsEnabled = isSoundEffectsEnabled();

            // Pools and samples are loaded only on the first call after creation or after destroy.
            // Later calls just replace the context and refresh the cached flag.
            if (initialized.compareAndSet(false, true)) {
                // load sounds
                backgroundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

                soundNewLevel = soundPool.load(context, R.raw.new_level, 1);
                soundShift = soundPool.load(context, R.raw.shift, 1);
                soundMenuClose = soundPool.load(context, R.raw.menu_close, 1);
                soundMenuOpen = soundPool.load(context, R.raw.menu_open, 1);

                playgroundWinSound = new int[3];
                playgroundWinSound[0] = soundPool.load(context, R.raw.playground_win_sound_a, 1);
                playgroundWinSound[1] = soundPool.load(context, R.raw.playground_win_sound_b, 1);
                playgroundWinSound[2] = soundPool.load(context, R.raw.playground_win_sound_c, 1);

                soundTurn = new int[4];
                soundTurn[0] = soundPool.load(context, R.raw.turn1, 1);
                soundTurn[1] = soundPool.load(context, R.raw.turn2, 1);
                soundTurn[2] = soundPool.load(context, R.raw.turn3, 1);
                soundTurn[3] = soundPool.load(context, R.raw.turn4, 1);
            }
        }
    }

    private void loadBackgroundMusicIfRequired() {
        // Loads only when there is a context, music is allowed and no stream exists, so repeated
        // resumes do not reload the track.
        if (context != null && isBackgroundMusicEnabled() && (backgroundStreamId == 0)) {
            // The listener is set before load so the completion cannot be missed. It starts the
            // track only if destroy has not run in the meantime.
            backgroundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                if (initialized.get()) {
                    // A loop count of -1 repeats the track without end, at 0.55 volume on both
                    // channels.
                    backgroundStreamId = backgroundPool.play(backgroundMusic, 0.55f, 0.55f, 1, -1, 1);
                    // Music may have been turned off or paused while the track was loading.
                    if (!isBackgroundMusicEnabled() || backgroundPaused) {
                        backgroundPool.pause(backgroundStreamId);
                    }
                }
            });
            backgroundMusic = backgroundPool.load(context, R.raw.background, 1);
        }
    }

    public void destroy() {
        synchronized (initialized) {
            context = null;

            // Releasing only while initialized keeps a second destroy from touching null pools.
            if (initialized.compareAndSet(true, false)) {
                // free resources
                backgroundPool.release();
                backgroundPool = null;
                // Reset so a later resume reloads the music instead of resuming a stream from the
                // released pool.
                backgroundStreamId = 0;

                soundPool.release();
                soundPool = null;
                context = null;
            }
        }
    }

    public void resumeBackgroundMusic() {
        backgroundPaused = false;
        if (isBackgroundMusicEnabled()) {
            if (backgroundPool != null && backgroundStreamId != 0) {
                backgroundPool.resume(backgroundStreamId);
            }
            else {
                loadBackgroundMusicIfRequired();
            }
        }
    }

    public void pauseBackgroundMusic() {
        // Set even when nothing is playing, so a track that is still loading is paused as soon as
        // it starts.
        backgroundPaused = true;
        if(backgroundPool != null && backgroundStreamId !=0 ) {
            backgroundPool.pause(backgroundStreamId);
        }
    }

    public void playMenuOpenSound() {
        playSound(soundMenuOpen, 1.0f);
    }

    public void playMenuCloseSound() {
        playSound(soundMenuClose, 1.0f);
    }

    public void playNewLevelSound() {
        playSound(soundNewLevel, 0.9f);
    }

    public void playShiftSound() {
        playSound(soundShift, 0.6f);
    }

    public void playPlaygroundWinSound() {
        Random r = new Random();
        int sound = r.nextInt(3);

        playSound(playgroundWinSound[sound], 1.0f);
    }

    public void playRandomTurnSound() {
        // Checks the cached flag here; playSound then checks the preferences again.
        if (isSoundEffectsEnabled) {
            Random r = new Random();
            int sound = r.nextInt(4);

            playSound(soundTurn[sound], 0.2f);
        }
    }

    private void playSound(final int sampleId, final float volume) {
        if (soundPool != null && isSoundEffectsEnabled()) {
            // play returns 0 when it fails, for example while the sample is still loading. The
            // listener below then plays the sample once loading finishes.
            if (soundPool.play(sampleId, volume, volume, 0, 0, 1) == 0) {
                // SoundPool keeps one load listener, so each failed call replaces the one before
                // it. Only the sample from the latest failed call is retried.
                soundPool.setOnLoadCompleteListener((soundPool, loadedSampleId, status) -> {
                    if (loadedSampleId == sampleId) {
                        soundPool.play(loadedSampleId, volume, volume, 0, 0, 1);
                    }
                });
            }
        }
    }

    public void toggleSound() {
        int soundSettings = getSoundSettings();
        // Cycles 0, 1, 2, 3 and back to 0; for example, 3 becomes 0 and 1 becomes 2.
        if (soundSettings >= 3) {
            soundSettings = 0;
        } else {
            soundSettings++;
        }

        ApplicationPrefs.Companion.getInstance(context).setSoundSettings(soundSettings);
        isSoundEffectsEnabled = isSoundEffectsEnabled();
    }

    public boolean isSoundEffectsEnabled() {
        if(context != null) {
            return ApplicationPrefs.Companion.getInstance(context).getSoundSettings() == 0
                || ApplicationPrefs.Companion.getInstance(context).getSoundSettings() == 2;
        }
        else {
            // Without a context, effects count as allowed. Nothing plays then anyway, because
            // soundPool is null whenever context is.
            return true;
        }
    }

    public boolean isBackgroundMusicEnabled() {
        if(context != null) {
            return ApplicationPrefs.Companion.getInstance(context).getSoundSettings() == 0
                    || ApplicationPrefs.Companion.getInstance(context).getSoundSettings() == 1;
        }
        else {
            return true;
        }
    }

    public boolean isMusicAndSoundMuted() {
        if(context != null) {
            return ApplicationPrefs.Companion.getInstance(context).getSoundSettings() == 3;
        }
        else {
            return false;
        }
    }

    public int getSoundSettings() {
        if(context != null) {
            return ApplicationPrefs.Companion.getInstance(context).getSoundSettings();
        }
        else {
            return 0;
        }
    }

    public int getRequiredSoundImageResource() {
        int soundSettings = getSoundSettings();
        switch(soundSettings) {
            case 1:
                return R.drawable.action_nosound_music;
            case 2:
                return R.drawable.action_sound_nomusic;
            case 3:
                return R.drawable.action_nosound_nomusic;
        }
        // Setting 0, and any value outside 1 to 3, shows the icon with both music and sound on.
        return R.drawable.action_sound_music;
    }
}
