/*
 * Sets the app up at process start: it starts an analytics SDK, Firebase Analytics and Remote
 * Config, and shared preferences, restores the saved user, then starts billing, ads and a rewarded
 * video ad. The stored user JSON becomes AppState's user and feeds the analytics user properties.
 * Fetched remote config fills ConfigData, which builds AdPolicy and then AlarmScheduler, which
 * replaces the scheduled wake-up alarms. State is shared through the static UserPrefs holder and
 * the companion instance. Fetch callbacks read fields that onCreate assigns after starting the
 * fetch; this works because Task listeners run on the main thread only after onCreate returns.
 */
package com.dordetor.root

import app.callback.ResultListener
import app.ads.AdManager
import app.ads.AdPolicy
import app.ads.AlarmScheduler
import app.ads.AppState
import app.ads.BillingManager
import app.ads.FirestoreRepository
import app.ads.ScreenTracker
import app.prefs.UserPrefs
import app.prefs.UserSettings
import a.f.j_2
import a.f.z.l_2
import a.g.a.c_2
import a.g.a.h_2
import a.g.a.i_2
import a.g.b.a_2
import a.g.b.`a_2$b`
import a.g.b.`a_2$c`
import a.g.b.`a_2$e`
import a.g.b.`a_2$f`
import a.g.b.`a_2$g`
import a.g.b.d0
import a.g.b.f1
import a.g.b.n0
import a.g.b.n2
import a.g.b.u4
import a.g.b.z6

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.dordetor.model.ConfigData
import com.dordetor.model.User
import com.dordetor.model.WakeUpNotification
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CrystalApp : Application()  {

    /**
     * Built first in onCreate from the still-empty configData, and rebuilt from fetched values in
     * loadAndScheduleNotifications; readers may see either one depending on timing.
     */
    var adPolicy: AdPolicy? = null
    var analytics: FirebaseAnalytics? = null
    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Stays null until a remote config fetch succeeds inside loadAndScheduleNotifications, hence
     * the safe call before scheduleNotifications.
     */
    var notifier: AlarmScheduler? = null
    var userSession: AppState? = null
    var billingManager: BillingManager? = null
    var adsManager: AdManager? = null
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var eventManager: ScreenTracker

    /**
     * Starts as an empty ConfigData; getDataFromFireBase fills it after each successful fetch.
     */
    var configData: ConfigData? = ConfigData()
    var settings = UserSettings()
    var firebaseDbManager: FirestoreRepository? = FirestoreRepository()

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
    }

    /**
     * Runs its own fetchAndActivate first, so when onCreate's successful fetch calls it, a second
     * fetch happens before anything is scheduled. On success it rebuilds the policy and scheduler,
     * cancels old alarms, sets new wake-up alarms and then calls scheduleNotifications if the user
     * enabled notifications. A false result does nothing, so existing alarms stay as they are.
     */
    fun loadAndScheduleNotifications(){
        fetchRemoteConfig(object : ResultListener {
            override fun onResult(success: Boolean) {
                if (success) {
                    configData?.getDataFromFireBase()
                    adPolicy = AdPolicy(configData!!, applicationContext)
                    notifier = AlarmScheduler(applicationContext, adPolicy!!)

                    // Cancel the alarms registered under request codes -199 to -170
                    val cancelScheduler = notifier
                    if (cancelScheduler != null) {
                        // An alarm is cancelled only by a PendingIntent with the same request code
                        // and a matching intent, so each of the 30 codes is rebuilt and cancelled
                        // in turn; an exception for one code is swallowed and the loop continues.
                        for (index in 1..30) {
                            val requestCode = index - 200
                            try {
                                val pendingIntent = PendingIntent.getBroadcast(
                                    cancelScheduler.context, requestCode,
                                    cancelScheduler.getLaunchIntent(), PendingIntent.FLAG_UPDATE_CURRENT
                                )
                                cancelScheduler.alarmManager.cancel(pendingIntent)
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // Replace the wake-up alarms, one per configured day offset
                    val wakeUpScheduler = notifier
                    if (wakeUpScheduler != null) {
                        try {
                            val policy = wakeUpScheduler.configManager
                            if (policy != null) {
                                // A missing config or a missing wakeUpNotification falls back to a
                                // fresh WakeUpNotification. The day!! below throws if day is null,
                                // and the outer catch then skips all wake-up work.
                                val wakeUpNotification: WakeUpNotification? =
                                    if (!policy.isConfigMissing && policy.config!!.wakeUpNotification != null) {
                                        policy.config!!.wakeUpNotification
                                    } else {
                                        WakeUpNotification()
                                    }
                                val format = SimpleDateFormat("dd/MM/yyyy")
                                val cal_alarm = Calendar.getInstance()
                                val today = format.format(cal_alarm.time)
                                if (wakeUpNotification != null) {
                                    // Captured once so that every day offset is added to the same
                                    // starting moment.
                                    val date = Date()
                                    for (index in 0 until wakeUpNotification.day!!.size) {
                                        // Codes run upward from -100, one per configured day: with
                                        // three days they are -100, -99 and -98, the same codes
                                        // the setting loop below produces.
                                        val requestCode = index - 100
                                        try {
                                            val pendingIntent = PendingIntent.getBroadcast(
                                                wakeUpScheduler.context, requestCode,
                                                wakeUpScheduler.getLaunchIntent(), PendingIntent.FLAG_UPDATE_CURRENT
                                            )
                                            // Cancelling matches on request code and intent
                                            // filter, not extras, so the bare getLaunchIntent() here
                                            // also removes alarms that were set below with message
                                            // extras.
                                            wakeUpScheduler.alarmManager.cancel(pendingIntent)
                                        } catch (e: Exception) {
                                        }
                                    }
                                    // Cancelling above happens whatever this preference says; new
                                    // alarms are set only while it is true or absent, so turning
                                    // it off leaves no wake-up alarms.
                                    if (UserPrefs.preferences!!.getBoolean("enable_bildirim", true)) {
                                        // Incremented for every day index, even when that day is
                                        // skipped, so requestCode - 100 always equals dayIndex -
                                        // 100 and lines up with the cancel loop.
                                        var requestCode = 0
                                        for (dayIndex in 0 until wakeUpNotification.day!!.size) {
                                            // The picked hour and minute go through
                                            // Integer.parseInt, so a non-numeric value throws
                                            // NumberFormatException; the outer catch then drops
                                            // every remaining day.
                                            val hour = wakeUpScheduler.pickRandom(wakeUpNotification.hour)
                                            val minutes = wakeUpScheduler.pickRandom(wakeUpNotification.minutes)
                                            val message = wakeUpScheduler.pickRandom(wakeUpNotification.messages)
                                            // Reset before each day; without it the DATE additions
                                            // from earlier iterations would pile up.
                                            cal_alarm.time = date
                                            cal_alarm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour))
                                            cal_alarm.set(Calendar.MINUTE, Integer.parseInt(minutes))
                                            cal_alarm.set(Calendar.SECOND, 0)
                                            // Example: with day = [0, 1, 3] and a picked time of
                                            // 08:30, the candidates are today, tomorrow and three
                                            // days ahead at 08:30; the day-0 one formats to
                                            // today's date and is skipped.
                                            cal_alarm.add(Calendar.DATE, wakeUpNotification.day!![dayIndex])
                                            // Only the dates are compared, so an alarm on today's
                                            // date is dropped even if its time is still ahead.
                                            if (!today.equals(format.format(cal_alarm.time), true)) {
                                                val intent = wakeUpScheduler.getLaunchIntent()
                                                // Extras play no part in PendingIntent matching;
                                                // with FLAG_UPDATE_CURRENT an existing PendingIntent
                                                // under the same code gets these new extras.
                                                intent.putExtra("message", message)
                                                intent.putExtra("type", "wakeup")
                                                intent.putExtra("notDay", "" + dayIndex)
                                                val pendingIntent = PendingIntent.getBroadcast(
                                                    wakeUpScheduler.context, requestCode - 100,
                                                    intent, PendingIntent.FLAG_UPDATE_CURRENT
                                                )
                                                // RTC uses wall-clock time and does not wake the
                                                // device; the broadcast arrives once the device is
                                                // next awake.
                                                wakeUpScheduler.alarmManager.set(
                                                    AlarmManager.RTC, cal_alarm.timeInMillis, pendingIntent
                                                )
                                            }
                                            requestCode++
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // This runs outside the try blocks, so a null userSession here would throw
                    // from the callback; onCreate assigns it before the main thread can deliver
                    // this callback.
                    if (userSession!!.appRoot.user.notificationEnable) {
                        notifier?.scheduleNotifications()
                    }
                }
            }
        })
    }

    companion object {
        /**
         * The getter is synchronized and only this class can assign the value, which onCreate does
         * after the tracker and analytics exist.
         */
        @get:Synchronized
        var instance: CrystalApp? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        j_2.b()
        l_2.a(this)

        // Flurry SDK start-up
        val initialSetting = i_2.a
        val moduleList = ArrayList<h_2>()
        val performanceSetting = i_2.d
        if (c_2.a()) {
            // Throwing here would abort onCreate and with it the app start.
            if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                throw IllegalArgumentException("API key not specified")
            }
            d0.a = applicationContext
            n0.c().b = "YOUR_FLURRY_API_KEY"
            val agent = a_2.a()
            // The flag checked here is set to true at the end of this branch, so a repeat pass
            // only logs and skips the setup.
            if (a_2.k.get()) {
                f1.a(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized")
            } else {
                f1.a(2, "FlurryAgentImpl", "Initializing Flurry SDK")
                if (a_2.k.get()) {
                    f1.a(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized")
                } else {
                    agent.j = moduleList
                }
                n2.a()
                agent.c(`a_2$b`(agent, this, moduleList))
                val source = u4.a()
                val target = z6.a()
                // Values are copied from source to target pairwise in the order listed, not by
                // matching names; nothing is copied when z6.a() returns null.
                if (target != null) {
                    target.a.a(source.g)
                    target.b.a(source.h)
                    target.c.a(source.e)
                    target.d.a(source.f)
                    target.e.a(source.k)
                    target.f.a(source.c)
                    target.g.a(source.d)
                    target.h.a(source.j)
                    target.i.a(source.a)
                    target.j.a(source.i)
                    target.k.a(source.b)
                    target.l.a(source.l)
                    target.n.a(source.m)
                    target.o.a(source.n)
                    target.p.a(source.o)
                }
                n0.c().b()
                z6.a().f.l = true
                f1.a = false
                f1.b = 2
                agent.c(`a_2$c`(agent, 10000L, null))
                agent.c(`a_2$g`(agent, true, false))
                agent.c(`a_2$e`(agent, performanceSetting, this))
                agent.c(`a_2$f`(agent, false))
                a_2.k.set(true)
            }
        }

        eventManager = ScreenTracker()
        analytics = FirebaseAnalytics.getInstance(this)
        instance = this

        // Any exception in Firebase setup is swallowed; remoteConfig may then stay null, and
        // nothing gets scheduled at startup.
        try {
            FirebaseApp.initializeApp(this)
            remoteConfig = FirebaseRemoteConfig.getInstance()
            val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1.toLong())
                .build()
            remoteConfig!!.setConfigSettingsAsync(remoteConfigSettings)

            fetchRemoteConfig(object : ResultListener {
                override fun onResult(success: Boolean) {
                    if (success) {
                        loadAndScheduleNotifications()
                    }
                }
            })
        } catch (ignore: Exception) {
        }

        // Filled only if still null, so a value UserPrefs already holds is kept; the alarm code
        // later reads it with !!.
        if (UserPrefs.preferences == null) {
            UserPrefs.preferences =
                applicationContext.getSharedPreferences("dordeTor", Context.MODE_PRIVATE)
        }
        if (UserPrefs.editor == null) {
            UserPrefs.editor = UserPrefs.preferences!!.edit()
        }

        userSession = AppState()

        // The empty default marks a first run: no stored JSON gives a new User, otherwise Gson
        // rebuilds the saved one.
        val string = UserPrefs.preferences!!.getString("user", "")

        userSession!!.appRoot.user = if (string.equals("", false)) {
            User()
        } else {
            Gson().fromJson(string, User::class.java)
        }

        adsManager = AdManager(applicationContext)

        val dbManager = firebaseDbManager!!
        dbManager.database = FirebaseFirestore.getInstance()
        dbManager.instance = FirestoreRepository()

        if (analytics != null) {
            analytics!!.setUserId(userSession!!.appRoot.user.id)
            analytics!!.setUserProperty(
                "uGender", userSession!!.appRoot.user.gender.toString()
            )

            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            // networkCountryIso gives the lowercase ISO code of the current network and can be
            // empty, for example with no SIM or in airplane mode.
            val guest_country = telephonyManager.networkCountryIso

            analytics!!.setUserProperty("uGoal", userSession!!.appRoot.user.goal.toString())
            analytics!!.setUserProperty("uLang", Locale.getDefault().language)
            analytics!!.setUserProperty("uCountry", guest_country)
            analytics!!.setUserProperty("appVersion", "19")
            analytics!!.setUserProperty("bedTime", userSession!!.appRoot.user.sleep)
            analytics!!.setUserProperty("wakeUp", userSession!!.appRoot.user.wakeup)
            analytics!!.setUserProperty(
                "reminderTime",
                userSession!!.appRoot.user.interval
            )
            // Appending the boolean produces the string true or false.
            analytics!!.setUserProperty(
                "isNotificationEnable",
                StringBuilder().append(userSession!!.appRoot.user.notificationEnable).toString()
            )
            // "true" while the user has no subscription.
            analytics!!.setUserProperty("isFree", (!userSession!!.isSubscribed()).toString())
        }

        billingManager = BillingManager(applicationContext)
        // Built before any fetch has filled configData; loadAndScheduleNotifications replaces it
        // after a successful fetch.
        adPolicy = AdPolicy(configData, applicationContext)

        // Load the rewarded video ad
        adsManager!!.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(adsManager!!.context)
        adsManager!!.rewardedVideoAd!!.loadAd("YOUR_REWARDED_AD_UNIT_ID", AdRequest.Builder().build())
    }

    /**
     * Calls the listener with true only when the task succeeded and remoteConfig is set. On
     * failure the listener can be called twice with false, once from the completion callback and
     * once from the failure callback, so callers must tolerate repeats; both callers here act only
     * on true. A null listener is allowed.
     */
    fun fetchRemoteConfig(listener: ResultListener?) {
        val activatorTask = remoteConfig!!.fetchAndActivate()
        activatorTask.addOnCompleteListener(object : OnCompleteListener<Boolean?> {
            override fun onComplete(task: Task<Boolean?>) {
                if (task.isComplete()) {
                    if (task.isSuccessful()) {
                        Log.d("Firebase", "Active")
                        if (remoteConfig != null) {
                            // fetchAndActivate has already activated the values; this extra
                            // activate() still runs before the listener, so the listener reads
                            // fetched values.
                            remoteConfig!!.activate()
                            if (listener != null) {
                                listener!!.onResult(true)
                            }
                        } else {
                            throw NullPointerException()
                        }
                    } else {
                        Log.d("Firebase", "Deactive")
                        if (listener != null) {
                            listener!!.onResult(false)
                        }
                    }
                }
            }
        })
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    Log.d("Firebase", "onFailure")
                    if (listener != null) {
                        listener!!.onResult(false)
                    }
                }
            })
    }
}
