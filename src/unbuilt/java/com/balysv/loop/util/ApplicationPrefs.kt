/*
 * Keeps the game's settings, purchase flags, ad and cross-promo counters, cached configuration
 * strings, prices and level data in one SharedPreferences file, reached through a single shared
 * instance. getInstance must run before any accessor, because every getter and setter reads the
 * companion's sharedPreferences field, which only getInstance assigns; otherwise the !! throws
 * NullPointerException. Each getter returns a fixed default when its key is absent, and each
 * setter writes one key. Most setters use commit, which writes synchronously and whose result is
 * ignored; the automatic sign-in setter uses apply, which writes in the background.
 */
package com.balysv.loop.util

import android.content.Context
import android.content.SharedPreferences

import androidx.core.os.BuildCompat

import java.util.Calendar
import java.util.Date

/**
 * The constructor is private, so instances come only from getInstance. The stored context is not
 * read by any shown member; storage goes through the companion field.
 */
class ApplicationPrefs private constructor(private val context: Context) {

    private val TAG = "ApplicationPrefs::"

    private var updateLastTimeInAppPriceChecked: Long = 0
    private var isDaysBeforeCheckingInAppPricePassed = true

    /**
     * Reads false until a value is stored, so automatic sign-in stays enabled by default.
     */
    val shouldDisableAutomaticSignIn: Boolean
        get() = sharedPreferences!!.getBoolean(SHOULD_DISABLE_PLAY_GAMES_AUTOMATIC_SIGN_IN, false)

    fun setShouldDisableAutomaticSignIn(shouldPreventAutomaticSignIn: Boolean) {
        // The only setter here that uses apply, so the value is visible in memory at once but
        // reaches disk asynchronously.
        sharedPreferences!!.edit().putBoolean(SHOULD_DISABLE_PLAY_GAMES_AUTOMATIC_SIGN_IN, shouldPreventAutomaticSignIn).apply()
    }

    var userId: Int
        get() = sharedPreferences!!.getInt(USER_ID, -1)
        set(userId) {
            sharedPreferences!!.edit().putInt(USER_ID, userId).commit()
        }

    var playerId: String?
        get() = sharedPreferences!!.getString(PLAYER_ID, "")
        set(playerId) {
            sharedPreferences!!.edit().putString(PLAYER_ID, playerId).commit()
        }

    var fcmId: String?
        get() = sharedPreferences!!.getString(FCM_ID, "")
        set(userId) {
            sharedPreferences!!.edit().putString(FCM_ID, userId).commit()
        }

    /**
     * Read-only here; the value is written by setIsRemoveAdsPurchased, and the dark mode flag
     * below by setIsDarkModePurchased.
     */
    val isRemoveAdsPruchased: Boolean
        get() = sharedPreferences!!.getBoolean(IS_REMOVE_ADS_PURCHASED, false)

    val isDarkModePruchased: Boolean
        get() = sharedPreferences!!.getBoolean(IS_DARK_MODE_PURCHASED, false)

    var soundSettings: Int
        get() = sharedPreferences!!.getInt(SOUND_SETTINGS, 0)
        set(soundSettings) {
            sharedPreferences!!.edit().putInt(SOUND_SETTINGS, soundSettings).commit()
        }

    var lastTimeCrossPromoDisplayed: Long
        get() = sharedPreferences!!.getLong(LAST_TIME_CROSS_PROMO_DISPLAYED, 0L)
        set(time) {
            sharedPreferences!!.edit().putLong(LAST_TIME_CROSS_PROMO_DISPLAYED, time).commit()
        }

    var crossPromoDisplayedCount: Int
        get() = sharedPreferences!!.getInt(CROSS_PROMO_DISPLAYED_COUNT, 0)
        set(count) {
            sharedPreferences!!.edit().putInt(CROSS_PROMO_DISPLAYED_COUNT, count).commit()
        }

    fun getDialogAdsDisplayedCount(): Int {
        return  sharedPreferences!!.getInt(DIALOG_AD_DISPLAYED_COUNT, 0)
    }

    fun setDialogAdsDisplayedCount(count: Int) {
        sharedPreferences!!.edit().putInt(DIALOG_AD_DISPLAYED_COUNT, count).commit()
    }

    var isGoogleApiConnected: Boolean
        get() = sharedPreferences!!.getBoolean(IS_API_CONNECTED, false)
        set(isGoogleApiConnected) {
            sharedPreferences!!.edit().putBoolean(IS_API_CONNECTED, isGoogleApiConnected).commit()
        }

    var isCrossPromoSwitch: Boolean
        get() = sharedPreferences!!.getBoolean(CROSS_PROMO_SWITCH, false)
        set(isCrossPromoSwitch) {
            sharedPreferences!!.edit().putBoolean(CROSS_PROMO_SWITCH, isCrossPromoSwitch).commit()
        }

    var isShowQrScanAgain: Boolean
        get() = sharedPreferences!!.getBoolean(SHOW_QR_SCAN_TUTORIAL_AGAIN, true)
        set(isShowQrScanAgainNeeded) {
            sharedPreferences!!.edit().putBoolean(SHOW_QR_SCAN_TUTORIAL_AGAIN, isShowQrScanAgainNeeded).commit()
        }

    /**
     * Compares only the day of month and the month, not the year. Calendar.MONTH is zero-based, so
     * 5 March reads as day 5, month 2, and setTop5LevelLoadedDate must be given the same
     * numbering. With nothing saved, both defaults are 0; DAY_OF_MONTH is never 0, so the check is
     * false until a date is stored.
     */
    fun isTop5LevelsLoadedToday(): Boolean {
        val savedDay = sharedPreferences!!.getInt(SAVED_TOP_5_DATE_DAY, 0)
        val savedMonth = sharedPreferences!!.getInt(SAVED_TOP_5_DATE_MONTH, 0)
        val thisDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val thisMonth = Calendar.getInstance().get(Calendar.MONTH)

        return thisDay == savedDay && savedMonth == thisMonth
    }

    fun isPayViewShouldNotDisplayed(): Boolean {
        return sharedPreferences!!.getBoolean(PAYVIEW_SHOULD_NOT_DISPLAYED, false)
    }

    fun setPayViewShouldNotDisplayed(shouldNotDisplayed: Boolean) {
        sharedPreferences!!.edit().putBoolean(PAYVIEW_SHOULD_NOT_DISPLAYED, shouldNotDisplayed).commit()
    }

    /**
     * Stores the running level count only; this class never compares it with
     * NUMBER_OF_LEVELS_BEFORE_VIEWING_PAYVIEW.
     */
    fun getNumberOfLevelsCountBeforePayView(): Int {
        return sharedPreferences!!.getInt(PAYVIEW_LEVELS_BEFORE_PAYVIEW_VIEW_COUNT, 0)
    }

    fun setNumberOfLevelsCountBeforePayView(numberOfLevelsCount: Int) {
        sharedPreferences!!.edit().putInt(PAYVIEW_LEVELS_BEFORE_PAYVIEW_VIEW_COUNT, numberOfLevelsCount).commit()
    }

    fun isRateViewShouldNotDisplayed(): Boolean {
        return sharedPreferences!!.getBoolean(RATEVIEW_SHOULD_NOT_DISPLAYED, false)
    }

    fun setRateViewShouldNotDisplayed(shouldNotDisplayed: Boolean) {
        sharedPreferences!!.edit().putBoolean(RATEVIEW_SHOULD_NOT_DISPLAYED, shouldNotDisplayed).commit()
    }

    /**
     * Same pattern as the pay view counter, paired with NUMBER_OF_LEVELS_BEFORE_VIEWING_RATEVIEW,
     * which is likewise not read here.
     */
    fun getNumberOfLevelsCountBeforeRateView(): Int {
        return sharedPreferences!!.getInt(RATEVIEW_LEVELS_BEFORE_RATEVIEW_VIEW_COUNT, 0)
    }

    fun setNumberOfLevelsCountBeforeRateView(numberOfLevelsCount: Int) {
        sharedPreferences!!.edit().putInt(RATEVIEW_LEVELS_BEFORE_RATEVIEW_VIEW_COUNT, numberOfLevelsCount).commit()
    }

    public fun getLastPlayedTop5Level(): Int {
        // -1 is returned when no top-5 level has been recorded.
        return sharedPreferences!!.getInt(LAST_TOP_5_LEVEL_PLAYED, -1)
    }

    /**
     * Configuration strings are stored and returned unchanged; no parsing or validation happens in
     * this class.
     */
    public fun getCrossPromoConf(): String? {
        return sharedPreferences!!.getString(CROSS_PROMO_CONF, "")
    }

    public fun setCrossPromoConf(crossPromoConf: String?) {
        sharedPreferences!!.edit().putString(CROSS_PROMO_CONF, crossPromoConf).commit()
    }

    public fun getDialogAdConf(): String? {
        return sharedPreferences!!.getString(DIALOG_AD_CONF, "")
    }

    public fun setDialogAdConf(dialogAdConf: String?) {
        sharedPreferences!!.edit().putString(DIALOG_AD_CONF, dialogAdConf).commit()
    }

    public fun getCrossPromoURLConf(): String? {
        return sharedPreferences!!.getString(CROSS_PROMO_URL_CONF, "")
    }

    public fun setCrossPromoURLConf(crossPromoURLConf: String?) {
        sharedPreferences!!.edit().putString(CROSS_PROMO_URL_CONF, crossPromoURLConf).commit()
    }

    /**
     * Read through this property, written through setTop5Levels, so both names must use
     * TOP_5_LEVELS_DATA.
     */
    val top5Levels: String?
        get() = sharedPreferences!!.getString(TOP_5_LEVELS_DATA, "")

    fun setTop5Levels(levelsString: String?) {
        sharedPreferences!!.edit().putString(TOP_5_LEVELS_DATA, levelsString).commit()
    }

    val isLevelsUpdatedUsingNotification: Boolean
        get() = sharedPreferences!!.getBoolean(IS_LEVELS_UPDATED_USING_NOTIFICATION, false)

    fun setLevelsUpdatedUsingNotification(isLevelsUpdatedUsingNotification: Boolean) {
        sharedPreferences!!.edit().putBoolean(IS_LEVELS_UPDATED_USING_NOTIFICATION, isLevelsUpdatedUsingNotification).commit()
    }

    val firstImageString: String?
        get() = sharedPreferences!!.getString(FIRST_IMAGE_STRING, "")

    fun setFirstImageString(firstImageString: String?) {
        sharedPreferences!!.edit().putString(FIRST_IMAGE_STRING, firstImageString).commit()
    }

    /**
     * Prices are cached as the strings the caller supplies; nothing here formats or parses them.
     */
    fun getDarkModePrice(): String? {
        return sharedPreferences!!.getString(DARK_MODE_PRICE, "")
    }

    fun setDarkModePrice(darkModePrice: String?) {
        sharedPreferences!!.edit().putString(DARK_MODE_PRICE, darkModePrice).commit()
    }

    fun getCoffeePrice(): String? {
        return sharedPreferences!!.getString(COFFEE_PRICE, "")
    }

    fun setCoffeePrice(coffeePrice: String?) {
        sharedPreferences!!.edit().putString(COFFEE_PRICE, coffeePrice).commit()
    }

    fun getIceCreamPrice(): String? {
        return sharedPreferences!!.getString(ICE_CREAM_PRICE, "")
    }

    fun setIceCreamPrice(iceCreamPrice: String?) {
        sharedPreferences!!.edit().putString(ICE_CREAM_PRICE, iceCreamPrice).commit()
    }

    fun getMuffinPrice(): String? {
        return sharedPreferences!!.getString(MUFFIN_PRICE, "")
    }

    fun setMuffinPrice(muffinPrice: String?) {
        sharedPreferences!!.edit().putString(MUFFIN_PRICE, muffinPrice).commit()
    }

    fun getPizzaPrice(): String? {
        return sharedPreferences!!.getString(PIZZA_PRICE, "")
    }

    fun setPizzaPrice(pizzaPrice: String?) {
        sharedPreferences!!.edit().putString(PIZZA_PRICE, pizzaPrice).commit()
    }

    fun getSushiPrice(): String? {
        return sharedPreferences!!.getString(SUSHI_PRICE, "")
    }

    fun setSushiPrice(sushiPrice: String?) {
        sharedPreferences!!.edit().putString(SUSHI_PRICE, sushiPrice).commit()
    }

    /**
     * Purchase state for the donation items is one shared flag, not one flag per item.
     */
    fun getDonationItemPurchased(): Boolean {
        return sharedPreferences!!.getBoolean(IS_DONATION_ITEM_PURCHASED, false)
    }

    fun setDonationItemPurchased(isDonationItemPurchased: Boolean) {
        sharedPreferences!!.edit().putBoolean(IS_DONATION_ITEM_PURCHASED, isDonationItemPurchased).commit()
    }

    fun setDaysBeforeCheckingInAppPricePassed(isDaysBeforeCheckingInAppPricePassed: Boolean) {
        this.isDaysBeforeCheckingInAppPricePassed = isDaysBeforeCheckingInAppPricePassed
    }

    /**
     * Returns true when no check time has been saved. Otherwise the window is 3 × 24 × 60 × 60 ×
     * 1000 = 259,200,000 ms, computed in Int arithmetic, which fits. The comparison is strict: a
     * check saved exactly three days ago still gives false. The saved time comes from
     * setUpdateLastTimeInAppPriceChecked.
     */
    fun isDaysBeforeCheckingInAppPricePassed(): Boolean {
        val lastTime = sharedPreferences!!.getLong(LAST_TIME_IN_APP_PRICE_CHECKED, 0L)
        if (lastTime == 0L) return true

        return Date().getTime() - lastTime > NUMBER_OF_DAYS_BEFORE_CHECK_IN_APP_PRICE * 24 * 60 * 60 * 1000
    }

    /**
     * Returns the in-memory field, not the timestamp that the setter below writes to storage.
     */
    fun getUpdateLastTimeInAppPriceChecked(): Long {
        return updateLastTimeInAppPriceChecked
    }

    // Stores the current time; the argument is ignored.
    fun setUpdateLastTimeInAppPriceChecked(num: Long) {
        // Stores epoch milliseconds, the same clock that isDaysBeforeCheckingInAppPricePassed
        // subtracts from.
        sharedPreferences!!.edit().putLong(LAST_TIME_IN_APP_PRICE_CHECKED, Date().getTime()).commit()
    }

    fun getDaysToShowCrossPromo(): Long {
        // The default 24 × 60 × 60 × 1000 = 86,400,000 is one day in milliseconds; the setter
        // stores whatever number it is given unchanged.
        return sharedPreferences!!.getLong(DAYS_TO_SHOW_CROSS_PROMO, 24 * 60 * 60 * 1000)
    }

    fun setDaysToShowCrossPromo(num: Long) {
        sharedPreferences!!.edit().putLong(DAYS_TO_SHOW_CROSS_PROMO, num).commit()
    }

    fun setIsRemoveAdsPurchased(isRemoveAdsPurchased: Boolean) {
        sharedPreferences!!.edit().putBoolean(IS_REMOVE_ADS_PURCHASED, isRemoveAdsPurchased).commit()
    }

    fun setIsDarkModePurchased(isDarkModePurchased: Boolean) {
        sharedPreferences!!.edit().putBoolean(IS_DARK_MODE_PURCHASED, isDarkModePurchased).commit()
    }

    /**
     * Day and month are written in two separate commits. The month must follow Calendar.MONTH
     * numbering, or isTop5LevelsLoadedToday never matches.
     */
    fun setTop5LevelLoadedDate(day: Int, month: Int) {
        sharedPreferences!!.edit().putInt(SAVED_TOP_5_DATE_DAY, day).commit()
        sharedPreferences!!.edit().putInt(SAVED_TOP_5_DATE_MONTH, month).commit()
    }

    fun setLastTop5LevelPlayed(lastPlayedLevel: Int) {
        sharedPreferences!!.edit().putInt(LAST_TOP_5_LEVEL_PLAYED, lastPlayedLevel).commit()
    }

    fun isGpdrScreenDisplayed(): Boolean {
        return sharedPreferences!!.getBoolean(IS_GPDR_SCREEN_DISPLAYED, false)
    }

    fun setGpdrScreenDisplayed(value: Boolean) {
        sharedPreferences!!.edit().putBoolean(IS_GPDR_SCREEN_DISPLAYED, value).commit()
    }

    var shouldShowHintMessage: Boolean
        get() = sharedPreferences!!.getBoolean(SHOULD_SHOW_HINT_MESSAGE, true)
        set(value) {
            sharedPreferences!!.edit().putBoolean(SHOULD_SHOW_HINT_MESSAGE, value).commit()
        }

    /**
     * Both the default and the stored minimum are 10.
     */
    var levelToStartShowingHints: Int
        get() = sharedPreferences!!.getInt(LEVEL_TO_START_HINTS, 10)
        set(value) {
            // Values under 10 are clamped: setting 4 stores 10, while setting 15 stores 15. The
            // early return skips the second write.
            if (value < 10) {
                sharedPreferences!!.edit().putInt(LEVEL_TO_START_HINTS, 10).commit()
                return
            }

            sharedPreferences!!.edit().putInt(LEVEL_TO_START_HINTS, value).commit()
        }

    companion object {

        /**
         * Names the preferences file used both for the migration and for opening it in
         * getInstance. Changing it leaves existing values in the old file.
         */
        val PREFS_NAME = "LoopPrefs"

        private val IS_REMOVE_ADS_PURCHASED = "IsRemoveAdsPurchased"
        private val IS_DARK_MODE_PURCHASED = "IsDarkModePurchased"
        private val IS_DONATION_ITEM_PURCHASED = "isDonationItemPurchased"
        private val SOUND_SETTINGS = "sound_settings"
        private val IS_API_CONNECTED = "api_connected"
        private val USER_ID = "user_id"
        private val FCM_ID = "fcm_id"
        private val LAST_TIME_CROSS_PROMO_DISPLAYED = "last_time_cross_promo_displayed"
        private val CROSS_PROMO_SWITCH = "cross_promo_switch"
        private val SAVED_TOP_5_DATE_DAY = "savedTop5DateDay"
        private val SAVED_TOP_5_DATE_MONTH = "savedTop5DateMonth"
        private val LAST_TOP_5_LEVEL_PLAYED = "latestTop5LevelPlayed"
        private val TOP_5_LEVELS_DATA = "top5LevelsData"
        private val SHOW_QR_SCAN_TUTORIAL_AGAIN = "showQrScanTutorialAgain"
        private val IS_LEVELS_UPDATED_USING_NOTIFICATION = "isLevelsUpdatedUsingNotification"
        private val FIRST_IMAGE_STRING = "firstImageString"
        private val CROSS_PROMO_CONF = "crossPromoConf"
        private val CROSS_PROMO_URL_CONF = "crossPromoUrlConf"

        private val CROSS_PROMO_DISPLAYED_COUNT = "crossPromoDisplayedCount"
        private val PLAYER_ID = "playerID"
        private val DIALOG_AD_DISPLAYED_COUNT = "dialogAdDisplayedCount"
        private val DIALOG_AD_CONF = "dialogAdConf"

        private val DARK_MODE_PRICE = "darkModePrice"
        /**
         * These strings are the keys already persisted on devices, spelling included. Renaming one
         * strands the value saved under the old key.
         */
        private val COFFEE_PRICE = "coffePrice"
        private val ICE_CREAM_PRICE = "iceCreamPrice"
        private val MUFFIN_PRICE = "muffinPrice"
        private val PIZZA_PRICE = "pizzaPrice"
        private val SUSHI_PRICE = "sushiPrice"

        private val PAYVIEW_SHOULD_NOT_DISPLAYED = "pay_view_should_not_displayed"
        private val PAYVIEW_LEVELS_BEFORE_PAYVIEW_VIEW_COUNT = "payview_levels_before_payview_view_count"
        /**
         * Public thresholds that this class does not read; callers compare them with the stored
         * level counts.
         */
        val NUMBER_OF_LEVELS_BEFORE_VIEWING_PAYVIEW = 25
        private val SHOULD_DISABLE_PLAY_GAMES_AUTOMATIC_SIGN_IN = "shouldPreventAutomaticSignIn"


        private val RATEVIEW_SHOULD_NOT_DISPLAYED = "rate_view_should_not_displayed"
        private val RATEVIEW_LEVELS_BEFORE_RATEVIEW_VIEW_COUNT = "rateview_levels_before_rateview_view_count"
        val NUMBER_OF_LEVELS_BEFORE_VIEWING_RATEVIEW = 20

        private val LAST_TIME_IN_APP_PRICE_CHECKED = "lastTimeInAppPriceChecked"
        /**
         * Multiplied into milliseconds by isDaysBeforeCheckingInAppPricePassed.
         */
        val NUMBER_OF_DAYS_BEFORE_CHECK_IN_APP_PRICE = 3

        private val DAYS_TO_SHOW_CROSS_PROMO = "daysToShowCrossPromo"
        private val IS_GPDR_SCREEN_DISPLAYED = "isGpdrScreenDisplayed"
        private val SHOULD_SHOW_HINT_MESSAGE = "shouldShowHintMessage"
        private val LEVEL_TO_START_HINTS = "levelToStartShowingHints"

        /**
         * Companion state shared by the single instance. The instance is created once, but
         * sharedPreferences is reassigned on every getInstance call.
         */
        private var applicationPrefsInstance: ApplicationPrefs? = null
        private var sharedPreferences: SharedPreferences? = null

        /**
         * The context from the first call is the one kept by the instance. Every call reopens the
         * preferences from the context it is given.
         */
        fun getInstance(context: Context): ApplicationPrefs {
            if (applicationPrefsInstance == null) { // NOT thread safe!
                applicationPrefsInstance = ApplicationPrefs(context)
            }

            var storageContext = context
            // On Android N and later the file lives in device-protected storage, which can be read
            // before the user unlocks the device. On older versions the given context's normal
            // storage is used.
            if (BuildCompat.isAtLeastN()) {
                // All N devices have split storage areas, but we may need to
                // move the existing preferences to the device protected storage area.
                storageContext = context.createDeviceProtectedStorageContext()

                val prefsName = PREFS_NAME

                // Moves the file from the credential-protected area when one exists there; this
                // runs on every call, and its boolean result is ignored.
                storageContext.moveSharedPreferencesFrom(context, prefsName)
            }

            // This assignment is what makes the !! in every accessor succeed.
            sharedPreferences = storageContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

            return applicationPrefsInstance as ApplicationPrefs
        }
    }
}
