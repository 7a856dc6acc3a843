/*
 * Tracks the player's current and highest level for each mode, saves both to SharedPreferences on
 * every change, and builds the board to play. getLevel first looks up the current number in
 * premade level maps loaded from raw resources at construction, and otherwise asks BoardGenerator
 * for a board. A premade level may carry its own hue; otherwise a hue is drawn from the shared
 * PMRandom, which prepareNextLevel seeds from the current level number so the drawn hue repeats
 * for that level. Ad interstitial checks combine the current level with purchase flags from
 * ApplicationPrefs.
 */
package com.balysv.loop.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.data.parser.Level;
import com.balysv.loop.data.parser.LevelData;
import unnamed.ApplicationPrefs;

import java.util.Map;

public class LevelManager {

    private static LevelManager instance;

    /**
     * Lazily creates one shared instance; storing the application context keeps the long-lived
     * singleton from holding an activity.
     */
    public static LevelManager getInstance(Context context) {
        if (instance == null) instance = new LevelManager(context.getApplicationContext());
        return instance;
    }

    public static final String PREF_NAME = "loops";
    public static final String PREF_HIGHEST_LIGHT_LEVEL = "highest_level";
    public static final String PREF_HIGHEST_DARK_LEVEL = "highest_level_dark";
    public static final String PREF_HIGHEST_PLAYGROUND_LEVEL = "highest_playground_level";

    private static final String PREF_MODE = "current_mode";
    private static final String PREF_CURRENT_LIGHT_LEVEL = "current_level";
    private static final String PREF_CURRENT_DARK_LEVEL = "current_level_dark";
    private static final String PREF_CURRENT_PLAYGROUND_LEVEL = "current_playground_level";
    private static final String PREF_DARK_MODE_TRIED = "dark_mode_tried";

    /**
     * Looked up in the premade maps as the key "-1", like any other level number.
     */
    private static final int LOCKED_LEVEL_NUMBER = -1;

    private int highestLightLevel;
    private int currentLightLevel;
    private int highestDarkLevel;
    private int currentDarkLevel;
    private int highestPlaygroundLevel;
    private int currentPlaygroundLevel;
    /**
     * Keyed by the level number written as a decimal string, as built in loadPremadeLevel.
     */
    private Map<String, Level> lightLevels;
    private Map<String, Level> darkLevels;
    private Map<String, Level> playgroundLevels;
    /**
     * Hue in degrees: 0 to 359 when drawn randomly, or whatever a premade level defines.
     */
    private int lightLevelHue;
    private int darkLevelHue;
    private int playgroundLevelHue;

    private final SharedPreferences sharedPrefs;
    private final PMRandom random;
    private final BoardGenerator boardGenerator;

    private LevelManager(Context context) {
        sharedPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        random = PMRandom.getInstance();
        boardGenerator = new BoardGenerator();

        lightLevels = LevelData.loadFromResources(context, R.raw.levels_light);
        darkLevels = LevelData.loadFromResources(context, R.raw.levels_dark);
        playgroundLevels = LevelData.loadFromResources(context, R.raw.levels_playground);

        // Highest defaults to current when absent, and max keeps it from falling below current:
        // stored current 7 with highest 5 gives highest 7.
        currentLightLevel = sharedPrefs.getInt(PREF_CURRENT_LIGHT_LEVEL, 0);
        highestLightLevel = sharedPrefs.getInt(PREF_HIGHEST_LIGHT_LEVEL, currentLightLevel);
        highestLightLevel = Math.max(currentLightLevel, highestLightLevel);

        currentDarkLevel = sharedPrefs.getInt(PREF_CURRENT_DARK_LEVEL, 0);
        highestDarkLevel = sharedPrefs.getInt(PREF_HIGHEST_DARK_LEVEL, currentDarkLevel);
        highestDarkLevel = Math.max(currentDarkLevel, highestDarkLevel);

        currentPlaygroundLevel = sharedPrefs.getInt(PREF_CURRENT_PLAYGROUND_LEVEL, 0);
        highestPlaygroundLevel = sharedPrefs.getInt(PREF_HIGHEST_PLAYGROUND_LEVEL, currentPlaygroundLevel);
        highestPlaygroundLevel = Math.max(currentPlaygroundLevel, highestPlaygroundLevel);
    }

    public void setPrimaryMode(Mode mode) {
        // A null mode is stored as -1, which getPrimaryMode turns back into null.
        sharedPrefs.edit().putInt(PREF_MODE, mode != null ? mode.ordinal() : -1).apply();
        if (mode == Mode.DARK) {
            // Only ever set to true, so isDarkModeTried stays true once DARK has been chosen.
            sharedPrefs.edit().putBoolean(PREF_DARK_MODE_TRIED, true).apply();
        }
    }

    public Mode getPrimaryMode() {
        // Falls back to LIGHT when nothing has been stored yet.
        int ordinal = sharedPrefs.getInt(PREF_MODE, Mode.LIGHT.ordinal());
        return ordinal != -1 ? Mode.values()[ordinal] : null;
    }

    public Board getLevel(GameActivity context, Mode mode) {
        int currentLevel = getCurrentLevelNumber(mode);

        // Checked first so a locked level replaces any premade or generated one.
        boolean shouldLock = shouldShowLockLevel(context, mode);
        if (shouldLock) {
            return new Board(loadPremadeLevel(mode, LOCKED_LEVEL_NUMBER), mode);
        }

        Level premadeLevel = loadPremadeLevel(mode, currentLevel);
        if (premadeLevel != null) {
            // loadPremadeLevel has already set the hue when the level defines one; only a hue-less
            // level needs a random draw.
            if (premadeLevel.hue == null) {
                prepareLevelHue(mode);
            }
            return new Board(premadeLevel, mode);
        }

        // Past the premade range, boards are generated from the level number and a hue is drawn
        // afterwards.
        Board result = boardGenerator.generate(currentLevel, mode);
        prepareLevelHue(mode);
        return result;
    }

    public boolean shouldShowLockLevel(GameActivity context, Mode mode) {
        return false;
    }

    /**
     * Runs one level ahead of shouldShowInterstitial: it is true at level 9 (next is 10) and at
     * 12, 15, ..., and the show check then fires at 10, 13, 16. DARK never preloads here.
     */
    public boolean shouldLoadInterstitial(GameActivity context, Mode mode) {
        return mode != Mode.DARK &&
            ((getCurrentLevelNumber(mode) + 1 == 10) ||
                (getCurrentLevelNumber(mode) > 10 && getCurrentLevelNumber(mode) % 3 == 0)) &&
            !ApplicationPrefs.Companion.getInstance(context).isRemoveAdsPurchased();
    }

    public boolean shouldShowInterstitial(GameActivity context, Mode mode, boolean isGlobalLevelStart) {
        // Don't show interstitials if remove ads is purchased
        if (ApplicationPrefs.Companion.getInstance(context).isRemoveAdsPurchased()) {
            return false;
        }

        // The counter is a static on GameActivity shared by all callers: calls 1 to 3 return
        // false, and call 4 returns true and resets it to 0.
        if (isGlobalLevelStart) {
            // Show interstitial on every fourth global level start
            GameActivity.globalLevelsAdsCounter++;
            if (GameActivity.globalLevelsAdsCounter > 3) {
                GameActivity.globalLevelsAdsCounter = 0;
                return true;
            }
            return false;
        }

        // Normal mode logic
        if (mode == Mode.LIGHT || mode == Mode.PLAYGROUND) {
            // True at level 10 and then every third level: 13, 16, 19; false at 11 and 12.
            boolean shouldShow = getCurrentLevelNumber(mode) == 10
                ||
                (getCurrentLevelNumber(mode) > 10 && (getCurrentLevelNumber(mode) - 1) % 3 == 0);
            return shouldShow;
        } else if (mode == Mode.DARK) {
            // Same schedule as LIGHT, but skipped once dark mode has been bought.
            boolean shouldShow = !ApplicationPrefs.Companion.getInstance(context).isDarkModePurchased() &&
                (getCurrentLevelNumber(mode) == 10
                    ||
                    (getCurrentLevelNumber(mode) > 10 && (getCurrentLevelNumber(mode) - 1) % 3 == 0));
            return shouldShow;
        }
        return false;
    }

    public int getLevelHue(Mode mode) {
        // Any mode other than LIGHT or PLAYGROUND, null included, gets the dark hue.
        return mode == Mode.LIGHT ? lightLevelHue : (mode == Mode.PLAYGROUND ? playgroundLevelHue : darkLevelHue);
    }

    public void prepareNextLevel(Mode mode) {
        if (mode == Mode.LIGHT) {
            // Each mode uses its own multiplier so equal numbers seed differently: LIGHT level 3
            // gives 3003; level 0 gives seed 0, which PMRandom.seed moves into its valid range.
            random.seed(1000L * currentLightLevel + currentLightLevel);
        } else if (mode == Mode.DARK) {
            random.seed(11572397L * currentDarkLevel + currentDarkLevel);
        } else if (mode == Mode.PLAYGROUND) {
            random.seed(12385890L * currentPlaygroundLevel + currentPlaygroundLevel);
        }
    }

    private void prepareLevelHue(Mode mode) {
        if (mode == Mode.LIGHT || mode == Mode.PLAYGROUND) {
            // Multiplies a float in [0, 1) by 360, so truncation gives 0 to 359.
            lightLevelHue = (int) (random.nextFloat() * 360);
            // A PLAYGROUND draw also overwrites lightLevelHue before copying it.
            if (mode == Mode.PLAYGROUND) {
                playgroundLevelHue = lightLevelHue;
            }
        } else {
            darkLevelHue = (int) (random.nextFloat() * 360);
        }
    }

    public Board getBoardForCreatedLevel(Level level, Mode mode) {
        return new Board(level, mode);
    }

    public int getMaximumLevelNumber(Mode mode) {
        // Any mode not LIGHT or DARK, null included, reads the playground value.
        return mode == Mode.LIGHT ? highestLightLevel : (mode == Mode.DARK ? highestDarkLevel : highestPlaygroundLevel);
    }

    public int getCurrentLevelNumber(Mode mode) {
        return mode == Mode.LIGHT ? currentLightLevel : (mode == Mode.DARK ? currentDarkLevel : currentPlaygroundLevel);
    }

    /**
     * Not clamped, unlike changeLevelBy: a positive delta can pass the highest level, and
     * setCurrentLevel then raises it.
     */
    public void changeAndStoreLevelNumber(GameActivity context, Mode mode, int delta) {
        if (mode == Mode.LIGHT) {
            setCurrentLevel(mode, currentLightLevel + delta);
        } else if (mode == Mode.DARK) {
            setCurrentLevel(mode, currentDarkLevel + delta);
        } else if (mode == Mode.PLAYGROUND) {
            setCurrentLevel(mode, currentPlaygroundLevel + delta);
        }
    }

    public void saveHighestLevels(GameActivity context) {
    }

    /**
     * Saves the current level, then raises the stored highest only when current reaches or passes
     * it; moving back never lowers the highest.
     */
    public void setCurrentLevel(Mode mode, int number) {
        if (mode == Mode.LIGHT) {
            currentLightLevel = number;
            sharedPrefs.edit().putInt(PREF_CURRENT_LIGHT_LEVEL, currentLightLevel).apply();
            if (currentLightLevel >= highestLightLevel) {
                highestLightLevel = currentLightLevel;
                sharedPrefs.edit().putInt(PREF_HIGHEST_LIGHT_LEVEL, highestLightLevel).apply();
            }
        } else if (mode == Mode.DARK) {
            currentDarkLevel = number;
            sharedPrefs.edit().putInt(PREF_CURRENT_DARK_LEVEL, currentDarkLevel).apply();
            if (currentDarkLevel >= highestDarkLevel) {
                highestDarkLevel = currentDarkLevel;
                sharedPrefs.edit().putInt(PREF_HIGHEST_DARK_LEVEL, highestDarkLevel).apply();
            }
        } else if (mode == Mode.PLAYGROUND) {
            currentPlaygroundLevel = number;
            sharedPrefs.edit().putInt(PREF_CURRENT_PLAYGROUND_LEVEL, currentPlaygroundLevel).apply();
            if (currentPlaygroundLevel >= highestPlaygroundLevel) {
                highestPlaygroundLevel = currentPlaygroundLevel;
                sharedPrefs.edit().putInt(PREF_HIGHEST_PLAYGROUND_LEVEL, highestPlaygroundLevel).apply();
            }
        }
    }

    public void changeLevelBy(Mode mode, int delta) {
        if (mode == Mode.LIGHT) {
            // Clamped to 0 through highest: current 5, highest 6, delta +3 gives 6. So this path
            // never raises the highest level.
            setCurrentLevel(Mode.LIGHT, Math.max(0, Math.min(highestLightLevel, currentLightLevel + delta)));
        } else if (mode == Mode.DARK) {
            setCurrentLevel(Mode.DARK, Math.max(0, Math.min(highestDarkLevel, currentDarkLevel + delta)));
        } else if (mode == Mode.PLAYGROUND) {
            setCurrentLevel(Mode.PLAYGROUND, Math.max(0, Math.min(highestPlaygroundLevel, currentPlaygroundLevel + delta)));
        }
    }

    public boolean canGoToNextLevel(Mode mode) {
        if (mode == Mode.LIGHT) {
            return currentLightLevel < highestLightLevel;
        } else if (mode == Mode.DARK) {
            return currentDarkLevel < highestDarkLevel;
        } else if (mode == Mode.PLAYGROUND) {
            return currentPlaygroundLevel < highestPlaygroundLevel;
        }
        // A null mode ends up using the playground values.
        return currentPlaygroundLevel < highestPlaygroundLevel;
    }

    public boolean canGoToPreviousLevel(Mode mode) {
        if (mode == Mode.LIGHT) {
            return currentLightLevel > 0;
        } else if (mode == Mode.DARK) {
            return currentDarkLevel > 0;
        } else if (mode == Mode.PLAYGROUND) {
            return currentPlaygroundLevel > 0;
        }
        return currentPlaygroundLevel > 0;
    }

    /**
     * Rebuilds each highest value from the stored highest, never below the in-memory current; the
     * stored current values are not read again.
     */
    public void updateHighestLevels() {
        highestLightLevel = Math.max(currentLightLevel, sharedPrefs.getInt(PREF_HIGHEST_LIGHT_LEVEL, currentLightLevel));
        highestDarkLevel = Math.max(currentDarkLevel, sharedPrefs.getInt(PREF_HIGHEST_DARK_LEVEL, currentDarkLevel));
        highestPlaygroundLevel = Math.max(currentPlaygroundLevel, sharedPrefs.getInt(PREF_HIGHEST_PLAYGROUND_LEVEL, currentPlaygroundLevel));
    }

    public boolean isDarkModeTried() {
        return sharedPrefs.getBoolean(PREF_DARK_MODE_TRIED, false);
    }

    /**
     * Returns null for an absent key or a null mode; as a side effect it sets the mode's hue when
     * the level defines one.
     */
    private Level loadPremadeLevel(Mode mode, int index) {
        Level result = null;
        String levelKey = String.valueOf(index);
        if (mode == Mode.LIGHT) {
            result = lightLevels.get(levelKey);
        } else if (mode == Mode.DARK) {
            result = darkLevels.get(levelKey);
        } else if (mode == Mode.PLAYGROUND) {
            result = playgroundLevels.get(levelKey);
        }
        if (result != null && result.hue != null) {
            // Set hue if it is defined for the level
            if (mode == Mode.LIGHT) {
                lightLevelHue = result.hue;
            } else if (mode == Mode.DARK) {
                darkLevelHue = result.hue;
            } else if (mode == Mode.PLAYGROUND) {
                playgroundLevelHue = result.hue;
            }
        }
        return result;
    }
}
