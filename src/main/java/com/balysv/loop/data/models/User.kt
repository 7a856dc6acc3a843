/*
 * Holds one player's profile record: name, player and FCM ids, country, last login time, version
 * code and three per-mode maximums. Firebase uses the empty constructor to create a User, then
 * fills the private fields through the matching get/set pairs. Keys in the stored data that have
 * no matching property are ignored.
 */
package com.balysv.loop.data.models

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class User {

    private var playerName: String = ""
    private var playerId: String = ""
    private var fcmId: String = ""
    private var countryCode: String = ""
    /**
     * Starts at 0, like the other numeric fields, until a constructor or setter sets it.
     */
    private var lastLoginDate: Long = 0
    private var versionCode: Int = 0
    private var maxLight: Int = 0
    private var maxDark: Int = 0
    private var maxPlayground: Int = 0

    /**
     * Firebase needs this no-argument constructor to build the object before it calls the setters,
     * so removing it breaks reading from the database.
     */
    constructor() {}

    /**
     * Parameter order is not field order: countryCode comes after versionCode here, so positional
     * callers must follow this signature.
     */
    constructor(playerName: String, playerId: String, fcmId: String, lastLoginDate: Long, versionCode: Int, countryCode: String
        , maxLight: Int, maxDark: Int, maxPlayground: Int) {
        this.playerName = playerName
        this.playerId = playerId
        this.fcmId = fcmId
        this.lastLoginDate = lastLoginDate
        this.versionCode = versionCode
        this.countryCode = countryCode
        this.maxLight = maxLight
        this.maxDark = maxDark
        this.maxPlayground = maxPlayground
    }

    /**
     * Because the fields are private, these get/set pairs are what make each field a property
     * Firebase can map, such as playerName.
     */
    fun getPlayerName(): String {
        return playerName
    }

    fun setPlayerName(playerName: String) {
        this.playerName = playerName
    }

    fun getPlayerId(): String {
        return playerId
    }

    fun setPlayerId(playerId: String) {
        this.playerId = playerId
    }

    fun getFcmId(): String {
        return fcmId
    }

    fun setFcmId(fcmId: String) {
        this.fcmId = fcmId
    }

    fun getLastLoginDate(): Long {
        return lastLoginDate
    }

    fun setLastLoginDate(lastLoginDate: Long) {
        this.lastLoginDate = lastLoginDate
    }

    fun getVersionCode(): Int {
        return versionCode
    }

    fun setVersionCode(versionCode: Int) {
        this.versionCode = versionCode
    }

    fun getCountryCode(): String {
        return countryCode
    }

    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    fun getMaxLight(): Int {
        return maxLight
    }

    fun setMaxLight(maxLight: Int) {
        this.maxLight = maxLight
    }

    fun getMaxDark(): Int {
        return maxDark
    }

    fun setMaxDark(maxDark: Int) {
        this.maxDark = maxDark
    }

    fun getMaxPlayground(): Int {
        return maxPlayground
    }

    fun setMaxPlayground(maxPlayground: Int) {
        this.maxPlayground = maxPlayground
    }
}
