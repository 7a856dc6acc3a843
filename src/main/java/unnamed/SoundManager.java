/*
 * Plays looping background music and short sound effects through two SoundPools, following a sound
 * mode stored in ApplicationPrefs. init must run first, because it records the context that every
 * mode query uses, and it loads the effect samples. Music loads lazily on the first resumeMusic.
 * The AtomicBoolean serves as the monitor and also records whether the pools currently exist, so
 * release and a late load callback can both tell that the pools are gone.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.appodeal.ads.Appodeal;
import com.balysv.loop.R;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoundManager {
    /**
     * Held weakly, so startMusic returns without loading once get() yields null.
     */
    private WeakReference<Context> contextRef;

    private SoundPool musicPool, sfxPool;
    private int musicId, musicStreamId;
    private volatile boolean musicPaused;
    private int[] turnSoundIds;
    private int shiftSoundId, menuOpenSoundId, menuCloseSoundId, newLevelSoundId;

    /**
     * Cached copy of isSfxEnabled, refreshed in init and toggleSoundMode; only playTurn reads it.
     */
    private boolean sfxEnabled = false;

    // Singleton
    private static SoundManager instance;

    private final AtomicBoolean lock = new AtomicBoolean(false);

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }

    public void init(Context context) {
        synchronized (lock) {
            this.contextRef = new WeakReference<>(context);

            sfxEnabled = isSfxEnabled();

            // Only the call that flips false to true builds the pools, so a repeated init just
            // refreshes the context and the flag; release flips it back.
            if (lock.compareAndSet(false, true)) {
                // One stream for music, and up to five effect streams at once.
                musicPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                sfxPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

                newLevelSoundId = sfxPool.load(context, R.raw.new_level, 1);
                shiftSoundId = sfxPool.load(context, R.raw.shift, 1);
                menuCloseSoundId = sfxPool.load(context, R.raw.menu_close, 1);
                menuOpenSoundId = sfxPool.load(context, R.raw.menu_open, 1);
                turnSoundIds = new int[4];
                turnSoundIds[0] = sfxPool.load(context, R.raw.turn1, 1);
                turnSoundIds[1] = sfxPool.load(context, R.raw.turn2, 1);
                turnSoundIds[2] = sfxPool.load(context, R.raw.turn3, 1);
                turnSoundIds[3] = sfxPool.load(context, R.raw.turn4, 1);
            }
        }
    }

    private void startMusic() {
        // musicStreamId stays 0 until a stream starts, so a second call while music plays loads
        // nothing more.
        if (contextRef.get() != null && isMusicEnabled() && musicStreamId == 0) {
            musicPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                // Skips playback if release ran before loading finished. Loop -1 repeats the track
                // indefinitely at volume 0.55, and the mode and pause are checked again in case
                // they changed during the load.
                if (lock.get()) {
                    musicStreamId = musicPool.play(musicId, 0.55f, 0.55f, 1, -1, 1);
                    if (!isMusicEnabled() || musicPaused)
                        musicPool.pause(musicStreamId);
                }
            });
            musicId = musicPool.load(contextRef.get(), R.raw.background, 1);
        }
    }

    public void release() {
        synchronized (lock) {
            contextRef.clear();
            // Teardown runs only while the pools exist; resetting musicStreamId lets a later init
            // and resumeMusic start the music from scratch.
            if (lock.compareAndSet(true, false)) {
                musicPool.release();
                musicPool = null;
                musicStreamId = 0;

                sfxPool.release();
                sfxPool = null;

                contextRef.clear();
            }
        }
    }

    public void resumeMusic() {
        musicPaused = false;
        if (isMusicEnabled()) {
            // With no live stream, as on the first call after init, this falls through to
            // startMusic.
            if (musicPool != null && musicStreamId != 0) {
                musicPool.resume(musicStreamId);
            } else {
                startMusic();
            }
        }
    }

    public void pauseMusic() {
        musicPaused = true;
        if (musicPool != null && musicStreamId != 0) {
            musicPool.pause(musicStreamId);
        }
    }

    public void playMenuOpen() {
        playSound(menuOpenSoundId, 1);
    }

    public void playMenuClose() {
        playSound(menuCloseSoundId, 1);
    }

    public void playNewLevel() {
        playSound(newLevelSoundId, 0.9f);
    }

    public void playShift() {
        playSound(shiftSoundId, 0.6f);
    }

    public void playTurn() {
        // Picks one of the four turn samples at random at volume 0.2; for example, nextInt(4) = 2
        // plays turnSoundIds[2].
        if (sfxEnabled)
            playSound(turnSoundIds[new Random().nextInt(turnSoundIds.length)], 0.2f);
    }

    private void playSound(int soundId, final float volume) {
        if (sfxPool != null && isSfxEnabled()) {
            final int streamId = sfxPool.play(soundId, volume, volume, 0, 0, 1);
            // The sample is not loaded yet: play it once loading completes
            if (streamId == 0) {
                sfxPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                    // The listener fires for every sample that finishes loading, so it plays only
                    // when that sample is the one requested.
                    if (sampleId == soundId) {
                        soundPool.play(sampleId, volume, volume, 0, 0, 1);
                    }
                });
            }
        }
    }

    public void toggleSoundMode() {
        int soundSettings = getSoundMode();

        // Cycles 0 to 1 to 2 to 3 and back to 0: from 3 the initial 0 is kept, and from 1 the next
        // mode is 2.
        int nextSetting = 0;
        if (soundSettings < 3)
            nextSetting = soundSettings + 1;

        ApplicationPrefs.Companion.getInstance(contextRef.get()).setSoundSettings(nextSetting);

        // Video ad audio is muted whenever the new mode disables music, and the music resumes or
        // pauses to match.
        if (isMusicEnabled()) {
            Appodeal.muteVideosIfCallsMuted(false);
            resumeMusic();
        } else {
            Appodeal.muteVideosIfCallsMuted(true);
            pauseMusic();
        }

        sfxEnabled = isSfxEnabled();
    }

    /**
     * Mode 0 enables both music and effects, 1 enables only music, 2 only effects and 3 neither,
     * as these predicates read them.
     */
    public boolean isSfxEnabled() {
        return ApplicationPrefs.Companion.getInstance(contextRef.get()).getSoundSettings() == 0 ||
                ApplicationPrefs.Companion.getInstance(contextRef.get()).getSoundSettings() == 2;
    }

    public boolean isMusicEnabled() {
        return ApplicationPrefs.Companion.getInstance(contextRef.get()).getSoundSettings() == 0 ||
                ApplicationPrefs.Companion.getInstance(contextRef.get()).getSoundSettings() == 1;
    }

    public boolean isAllOff() {
        return ApplicationPrefs.Companion.getInstance(contextRef.get()).getSoundSettings() == 3;

    }

    public int getSoundMode() {
        return ApplicationPrefs.Companion.getInstance(contextRef.get()).getSoundSettings();
    }

    public int getSoundModeIcon() {
        switch (getSoundMode()) {
            case 0:
                return R.drawable.action_sound_music;
            case 1:
                return R.drawable.action_nosound_music;
            case 2:
                return R.drawable.action_sound_nomusic;
            case 3:
                return R.drawable.action_sound_music;
        }

        return R.drawable.action_sound_music;
    }
}
