/*
 * Holds app settings with built-in defaults and overwrites them from remote config when
 * getDataFromFireBase runs. Flags and counts are read directly. The three ad counts are parsed
 * from strings and also saved to UserPrefs. The wake-up and notification message sets are parsed
 * from JSON with Gson. The per-time-of-day notification sets come in two parallel groups, one
 * plain and one with a TR suffix, each read from the key of the same name.
 */
package com.dordetor.model

import app.prefs.UserPrefs
import com.dordetor.root.CrystalApp
import com.google.gson.Gson

class ConfigData {
    var maintenance = false
    var wakeUpNotification: WakeUpNotification = WakeUpNotification()
    var adWatchDailyMaxCount: Int = 4
    var adWatchBetweenTime: Int = 60
    var isShowBanner = true
    var isInterstitialAd = true
    var isCoronaUIEnable = false
    var statsDate = ""
    var adWatchScreenCount: Int = 3
    var morningNotification: NotificationList = NotificationList()
    var noonNotification: NotificationList = NotificationList()
    var eveningNotification: NotificationList = NotificationList()
    var nightNotification: NotificationList = NotificationList()
    var firstNotificationMessage: NotificationList = NotificationList()
    var morningNotificationTR: NotificationList = NotificationList()
    var noonNotificationTR: NotificationList = NotificationList()
    var eveningNotificationTR: NotificationList = NotificationList()
    var nightNotificationTR: NotificationList = NotificationList()
    var firstNotificationMessageTR: NotificationList = NotificationList()

    fun getDataFromFireBase() {


        // Both the app instance and its remote config must already exist; if either is null, this
        // throws before any field changes.
        val remoteConfig = CrystalApp.instance!!.remoteConfig!!

        maintenance = remoteConfig.getBoolean("maintenance")
        // Throws NumberFormatException if the value is not a whole number; maintenance is already
        // set by then, but nothing is saved to UserPrefs and later fields keep their old values.
        adWatchBetweenTime = remoteConfig.getString("adWatchBetweenTime").toInt()
        adWatchDailyMaxCount = remoteConfig.getString("adWatchDailyMaxCount").toInt()
        adWatchScreenCount = remoteConfig.getString("adWatchScreenCount").toInt()
        // Each put is committed on its own, synchronously, so the ad settings are in UserPrefs
        // once this line and the next two return; a null editor throws.
        UserPrefs.editor!!.putInt("adWatchBetweenTime", adWatchBetweenTime).commit()
        UserPrefs.editor!!.putInt("adWatchDailyMaxCount", adWatchDailyMaxCount).commit()
        UserPrefs.editor!!.putInt("adWatchScreenCount", adWatchScreenCount).commit()
        isShowBanner = remoteConfig.getBoolean("isShowBanner")
        isInterstitialAd = remoteConfig.getBoolean("isInterstitialAd")
        isCoronaUIEnable = remoteConfig.getBoolean("isCoronaUIEnable")
        statsDate = remoteConfig.getString("statsDate")
        val wakeUpNotificationStr = remoteConfig.getString("wakeUpNotification")

        val gs = Gson()
        // A malformed JSON string makes Gson throw, which stops the load and leaves the remaining
        // notification fields unchanged.
        this.wakeUpNotification = gs.fromJson(wakeUpNotificationStr, WakeUpNotification::class.java)

        val firstNotificationMessage = remoteConfig.getString("firstNotificationMessage")
        // The local val has the property's name, so the this. prefix is what makes the assignment
        // reach the field.
        this.firstNotificationMessage = gs.fromJson(firstNotificationMessage, NotificationList::class.java)

        val morningNotificationStr = remoteConfig.getString("morningNotification")
        this.morningNotification = gs.fromJson(morningNotificationStr, NotificationList::class.java)

        val noonNotificationStr = remoteConfig.getString("noonNotification")
        this.noonNotification = gs.fromJson(noonNotificationStr, NotificationList::class.java)

        val eveningNotificationStr = remoteConfig.getString("eveningNotification")
        this.eveningNotification = gs.fromJson(eveningNotificationStr, NotificationList::class.java)

        val nightNotificationStr = remoteConfig.getString("nightNotification")
        this.nightNotification = gs.fromJson(nightNotificationStr, NotificationList::class.java)


        val firstNotificationMessageTR = remoteConfig.getString("firstNotificationMessageTR")
        this.firstNotificationMessageTR = gs.fromJson(firstNotificationMessageTR, NotificationList::class.java)

        val morningNotificationTRStr = remoteConfig.getString("morningNotificationTR")
        this.morningNotificationTR = gs.fromJson(morningNotificationTRStr, NotificationList::class.java)

        val noonNotificationTRStr = remoteConfig.getString("noonNotificationTR")
        this.noonNotificationTR = gs.fromJson(noonNotificationTRStr, NotificationList::class.java)

        val eveningNotificationTRStr = remoteConfig.getString("eveningNotificationTR")
        this.eveningNotificationTR = gs.fromJson(eveningNotificationTRStr, NotificationList::class.java)

        val nightNotificationTRStr = remoteConfig.getString("nightNotificationTR")
        this.nightNotificationTR = gs.fromJson(nightNotificationTRStr, NotificationList::class.java)
    }
}
