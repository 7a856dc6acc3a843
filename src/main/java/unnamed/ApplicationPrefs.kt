/*
 * Stores app settings, purchase flags, cached in-app prices, ad and promo counters and the daily
 * top-5 state in one private SharedPreferences file named by prefsFileName. getInstance lazily
 * builds the single instance and opens the SharedPreferences handle kept in the companion object.
 * Every accessor dereferences that handle with !!, so getInstance must run before any property or
 * method is used. Each setter writes one key and commits it synchronously, and each getter returns
 * a fixed default when its key is absent.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar
import java.util.Date

/**
 * The constructor is private, so instances come only from getInstance.
 */
class ApplicationPrefs private constructor(private val context: Context) {
	private val prefsTag = "ApplicationPrefs::"
	private var isReady = true

	/**
	 * Yields -1 when no id has been stored, and this class offers no setter for it.
	 */
	val userId: Int
		get() = sharedPreferences!!.getInt(USER_ID, -1)

	fun getPlayerId(): String {
		// The non-null default means an absent key comes back as an empty string.
		return sharedPreferences!!.getString(PLAYER_ID, "")!!
	}

	fun setPlayerId(playerId: String) {
		sharedPreferences!!.edit().putString(PLAYER_ID, playerId).commit()
	}

	fun setFcmId(fcmId: String) {
		sharedPreferences!!.edit().putString(FCM_ID, fcmId).commit()
	}


	fun isRemoveAdsPurchased(): Boolean {
		return sharedPreferences!!.getBoolean(REMOVE_ADS_PURCHASED, false)
	}

	fun isDarkModePurchased(): Boolean {
		return sharedPreferences!!.getBoolean(DARK_MODE_PURCHASED, false)
	}

	var soundSettings: Int
		get() = sharedPreferences!!.getInt(SOUND_SETTINGS, 0)
		set(value) {
			sharedPreferences!!.edit().putInt(SOUND_SETTINGS, value).commit()
		}

	var lastCrossPromoDisplayed: Long
		get() = sharedPreferences!!.getLong(LAST_TIME_CROSS_PROMO_DISPLAYED, 0)
		set(value) {
			sharedPreferences!!.edit().putLong(LAST_TIME_CROSS_PROMO_DISPLAYED, value).commit()
		}

	fun getCrossPromoInterval(): Long {
		// The default 24 * 60 * 60 * 1000 = 86,400,000 is one day in milliseconds. It is computed
		// as an Int, which fits, and is then widened to Long.
		return sharedPreferences!!.getLong(DAYS_TO_SHOW_CROSS_PROMO, 24 * 60 * 60 * 1000)
	}

	var crossPromoDisplayedCount: Int
		get() = sharedPreferences!!.getInt(CROSS_PROMO_DISPLAYED_COUNT, 0)
		set(value) {
			sharedPreferences!!.edit().putInt(CROSS_PROMO_DISPLAYED_COUNT, value).commit()
		}

	var dialogAdDisplayedCount: Int
		get() = sharedPreferences!!.getInt(DIALOG_AD_DISPLAYED_COUNT, 0)
		set(value) {
			sharedPreferences!!.edit().putInt(DIALOG_AD_DISPLAYED_COUNT, value).commit()
		}

	var isApiConnected: Boolean
		get() = sharedPreferences!!.getBoolean(API_CONNECTED, false)
		set(value) {
			sharedPreferences!!.edit().putBoolean(API_CONNECTED, value).commit()
		}


	/**
	 * Only day of month and month are compared. With the defaults 0 and 0 the check stays false
	 * until saveTop5Date runs, because DAY_OF_MONTH is never 0.
	 */
	fun isSavedTop5DateToday(): Boolean {
		val savedTop5DateDay = sharedPreferences!!.getInt(SAVED_TOP5_DATE_DAY, 0)
		val savedTop5DateMonth = sharedPreferences!!.getInt(SAVED_TOP5_DATE_MONTH, 0)
		val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
		// Calendar.MONTH is zero-based, with January as 0, so saved months must use the same
		// numbering.
		val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
		return currentDay == savedTop5DateDay && savedTop5DateMonth == currentMonth
	}


	var isPayViewHidden: Boolean
		get() = sharedPreferences!!.getBoolean(PAY_VIEW_SHOULD_NOT_DISPLAYED, false)
		set(value) {
			sharedPreferences!!.edit().putBoolean(PAY_VIEW_SHOULD_NOT_DISPLAYED, value).commit()
		}

	var payViewLevelsBeforeCount: Int
		get() = sharedPreferences!!.getInt(PAY_VIEW_LEVELS_BEFORE_COUNT, 0)
		set(value) {
			sharedPreferences!!.edit().putInt(PAY_VIEW_LEVELS_BEFORE_COUNT, value).commit()
		}


	var isRateViewHidden: Boolean
		get() = sharedPreferences!!.getBoolean(RATE_VIEW_SHOULD_NOT_DISPLAYED, false)
		set(value) {
			sharedPreferences!!.edit().putBoolean(RATE_VIEW_SHOULD_NOT_DISPLAYED, value).commit()
		}

	var rateViewLevelsBeforeCount: Int
		get() = sharedPreferences!!.getInt(RATE_VIEW_LEVELS_BEFORE_COUNT, 0)
		set(value) {
			sharedPreferences!!.edit().putInt(RATE_VIEW_LEVELS_BEFORE_COUNT, value).commit()
		}

	/**
	 * Yields -1 when no level has been recorded.
	 */
	fun getLatestTop5LevelPlayed(): Int = sharedPreferences!!.getInt(LATEST_TOP5_LEVEL_PLAYED, -1)

	fun getDialogAdConf(): String = sharedPreferences!!.getString(DIALOG_AD_CONF, "")!!

	fun getTop5LevelsData(): String = sharedPreferences!!.getString(TOP5_LEVELS_DATA, "")!!
	fun setTop5LevelsData(levelsString: String) {
		sharedPreferences!!.edit().putString(TOP5_LEVELS_DATA, levelsString).commit()
	}


	var isLevelsUpdatedUsingNotification: Boolean
		get() = sharedPreferences!!.getBoolean(LEVELS_UPDATED_USING_NOTIFICATION, false)
		set(value) {
			sharedPreferences!!.edit().putBoolean(LEVELS_UPDATED_USING_NOTIFICATION, value).commit()
		}


	fun getDarkModePrice(): String {
		return sharedPreferences!!.getString(DARK_MODE_PRICE, "")!!
	}

	fun getCoffeePrice(): String {
		return sharedPreferences!!.getString(COFFEE_PRICE, "")!!
	}

	fun setCoffeePrice(coffeePrice: String) {
		sharedPreferences!!.edit().putString(COFFEE_PRICE, coffeePrice).commit()
	}

	fun getIceCreamPrice(): String {
		return sharedPreferences!!.getString(ICE_CREAM_PRICE, "")!!
	}

	fun setIceCreamPrice(iceCreamPrice: String) {
		sharedPreferences!!.edit().putString(ICE_CREAM_PRICE, iceCreamPrice).commit()
	}

	fun getMuffinPrice(): String {
		return sharedPreferences!!.getString(MUFFIN_PRICE, "")!!
	}

	fun setMuffinPrice(muffinPrice: String) {
		sharedPreferences!!.edit().putString(MUFFIN_PRICE, muffinPrice).commit()
	}

	fun getPizzaPrice(): String {
		return sharedPreferences!!.getString(PIZZA_PRICE, "")!!
	}

	fun setPizzaPrice(pizzaPrice: String) {
		sharedPreferences!!.edit().putString(PIZZA_PRICE, pizzaPrice).commit()
	}

	fun getSushiPrice(): String {
		return sharedPreferences!!.getString(SUSHI_PRICE, "")!!
	}

	fun setSushiPrice(sushiPrice: String) {
		sharedPreferences!!.edit().putString(SUSHI_PRICE, sushiPrice).commit()
	}

	fun setDonationItemPurchased(value: Boolean) {
		sharedPreferences!!.edit().putBoolean(DONATION_ITEM_PURCHASED, value).commit()
	}

	/**
	 * A check is due when no check time has been stored yet, or when more than
	 * priceCheckIntervalDays days have passed since the stored time.
	 */
	fun isPriceCheckDue(): Boolean {
		val lastTimeInAppPriceChecked = sharedPreferences!!.getLong(LAST_TIME_IN_APP_PRICE_CHECKED, 0)

		// A stored value of 0 means setLastTimeInAppPriceChecked has never run, so a check is
		// reported due at once.
		if (lastTimeInAppPriceChecked == 0L) {
			return true
		}
		// The limit is 24 * 60 * 60 * 1000 * 3 = 259,200,000 ms, which fits in an Int before the
		// Long comparison. For example, a check two days ago gives 172,800,000, which is not
		// greater, so the result is false.
		return (Date().time - lastTimeInAppPriceChecked) > (24 * 60 * 60 * 1000 * priceCheckIntervalDays)
	}

	// Stores the current time; the argument is not used.
	fun setLastTimeInAppPriceChecked(lastTimeInAppPriceChecked: Long) {
		sharedPreferences!!.edit().putLong(
			LAST_TIME_IN_APP_PRICE_CHECKED,
			Date().time
		).commit()
	}

	fun setRemoveAdsPurchased(value: Boolean) {
		sharedPreferences!!.edit().putBoolean(REMOVE_ADS_PURCHASED, value).commit()
	}

	fun setDarkModePurchased(value: Boolean) {
		sharedPreferences!!.edit().putBoolean(DARK_MODE_PURCHASED, value).commit()
	}


	/**
	 * The month should be zero-based to match what isSavedTop5DateToday reads from Calendar. Day
	 * and month go through two separate edit and commit calls, each writing its own key.
	 */
	fun saveTop5Date(day: Int, month: Int) {
		sharedPreferences!!.edit().putInt(
			SAVED_TOP5_DATE_DAY,
			day
		).commit()

		sharedPreferences!!.edit().putInt(
			SAVED_TOP5_DATE_MONTH,
			month
		).commit()
	}

	fun setLatestTop5LevelPlayed(level: Int) {
		sharedPreferences!!.edit().putInt(LATEST_TOP5_LEVEL_PLAYED, level).commit()

	}


	/**
	 * The companion object holds the single instance, the shared SharedPreferences handle and
	 * every key string used by the accessors.
	 */
	companion object {
		/**
		 * These thresholds are public and are not read anywhere in this class.
		 */
		val payViewLevelsThreshold = 25
		val rateViewLevelsThreshold = 20
		private const val DIALOG_AD_CONF = "dialogAdConf"
		private const val DARK_MODE_PRICE = "darkModePrice"
		private const val COFFEE_PRICE = "coffePrice"
		private const val ICE_CREAM_PRICE = "iceCreamPrice"
		private const val MUFFIN_PRICE = "muffinPrice"
		private const val PIZZA_PRICE = "pizzaPrice"
		private const val SUSHI_PRICE = "sushiPrice"
		private const val PAY_VIEW_SHOULD_NOT_DISPLAYED = "pay_view_should_not_displayed"
		private const val PAY_VIEW_LEVELS_BEFORE_COUNT = "payview_levels_before_payview_view_count"
		private const val RATE_VIEW_SHOULD_NOT_DISPLAYED = "rate_view_should_not_displayed"
		private const val RATE_VIEW_LEVELS_BEFORE_COUNT = "rateview_levels_before_rateview_view_count"
		private const val LAST_TIME_IN_APP_PRICE_CHECKED = "lastTimeInAppPriceChecked"
		/**
		 * Used by isPriceCheckDue, which converts this count of days into milliseconds.
		 */
		private const val priceCheckIntervalDays = 3
		private var instance: ApplicationPrefs? = null
		val prefsFileName = "LoopPrefs"
		private const val REMOVE_ADS_PURCHASED = "IsRemoveAdsPurchased"
		private const val DARK_MODE_PURCHASED = "IsDarkModePurchased"
		private const val DONATION_ITEM_PURCHASED = "isDonationItemPurchased"
		/**
		 * This handle is shared by all accessors and is assigned only inside getInstance.
		 */
		private var sharedPreferences: SharedPreferences? = null
		private const val DIALOG_AD_DISPLAYED_COUNT = "dialogAdDisplayedCount"
		private const val SOUND_SETTINGS = "sound_settings"
		private const val API_CONNECTED = "api_connected"
		private const val USER_ID = "user_id"
		private const val FCM_ID = "fcm_id"
		private const val LAST_TIME_CROSS_PROMO_DISPLAYED = "last_time_cross_promo_displayed"
		private const val SAVED_TOP5_DATE_DAY = "savedTop5DateDay"
		private const val SAVED_TOP5_DATE_MONTH = "savedTop5DateMonth"
		private const val LATEST_TOP5_LEVEL_PLAYED = "latestTop5LevelPlayed"
		private const val TOP5_LEVELS_DATA = "top5LevelsData"
		private const val CROSS_PROMO_SWITCH = "cross_promo_switch"
		private const val SHOW_QR_SCAN_TUTORIAL_AGAIN = "showQrScanTutorialAgain"
		private const val LEVELS_UPDATED_USING_NOTIFICATION = "isLevelsUpdatedUsingNotification"
		private const val FIRST_IMAGE_STRING = "firstImageString"
		private const val CROSS_PROMO_CONF = "crossPromoConf"
		private const val CROSS_PROMO_URL_CONF = "crossPromoUrlConf"
		private const val CROSS_PROMO_DISPLAYED_COUNT = "crossPromoDisplayedCount"
		private const val DAYS_TO_SHOW_CROSS_PROMO = "daysToShowCrossPromo"
		private const val PLAYER_ID = "playerID"
		/**
		 * The first call builds the instance from the given context. Later calls return the same
		 * object and ignore their context argument, except when the handle is still null.
		 */
		fun getInstance(context: Context): ApplicationPrefs {
			if (instance == null) {
				instance = ApplicationPrefs(context)
			}
			// The handle is checked separately from the instance and is opened in MODE_PRIVATE
			// under prefsFileName.
			if (sharedPreferences == null) {
				sharedPreferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
			}
			// The cast always succeeds, because instance was assigned above whenever it was null.
			return instance as ApplicationPrefs
		}
	}
}
