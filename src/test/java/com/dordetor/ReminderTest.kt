/*
 * Checks the scheduled alarms and the notifications they lead to. RecordingAlarmManager replaces
 * the alarm shadow and keeps a copy of each intent as it is set, so alarms() can pair every
 * trigger time with the extras it had at that moment. Alarms are filtered by request code:
 * -200..-150 for drink reminders and -100..-90 for wake-up alarms. earlyMorning() moves the clock
 * to before wake-up ahead of scheduling. The @After hook restores the zone and clears the recorded
 * intents, because both are global and would leak into later tests. Message texts are matched
 * against lists read from remote config rather than fixed strings.
 */
package com.dordetor

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Switch
import app.model.types.ProfileMenuItem
import app.personalinfo.NotificationSettingsFragment
import app.prefs.UserPrefs
import app.resource.ResourceIds
import com.dordetor.notification.MyFirebaseInstanceIDService
import com.dordetor.notification.MyFirebaseMessagingService
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.dordetor.ui.SplashActivity
import com.dordetor.utilty.LocalNotification
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Keeps a copy of each alarm's intent as it is set: a real PendingIntent keeps the extras of that
 * moment, while Robolectric's keeps the Intent object, which the app goes on filling.
 */
@Implements(AlarmManager::class)
class RecordingAlarmManager : ShadowAlarmManager() {
    /**
     * The map is keyed by the PendingIntent, so setting the same operation again overwrites its
     * earlier copy. The copy is taken before super.set.
     */
    @Implementation
    override fun set(type: Int, triggerAtTime: Long, operation: PendingIntent) {
        intents[operation] = Intent(shadowOf(operation).savedIntent)
        super.set(type, triggerAtTime, operation)
    }

    companion object {
        /**
         * Lives in the companion object and so is shared by every test in the run, which is why
         * ReminderTest clears it after each one.
         */
        val intents = HashMap<PendingIntent, Intent>()
    }
}

/** Jobs 12, 15 and 16: reminder and wake-up alarms, their notifications, and push messages. */
@Config(shadows = [RecordingAlarmManager::class])
class ReminderTest : AppTestBase() {
    /**
     * Captured when the test instance is created, before earlyMorning() can change the default
     * zone.
     */
    private val zone = TimeZone.getDefault()
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
        RecordingAlarmManager.intents.clear()
    }

    /** The alarms now set under [codes], each with the intent it was set with. */
    private fun alarms(codes: IntRange) = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).requestCode in codes }
        .map { it.triggerAtTime to RecordingAlarmManager.intents[it.operation]!! }

    /** Puts the device in a time zone where it is now between 06:00 and 07:00, before wake-up. */
    private fun earlyMorning() {
        // The offset brings the local hour to 6 and keeps it within -12..+11. At 20:00 UTC,
        // floorMod(6 - 20 + 12, 24) - 12 = 22 - 12 = 10, so GMT+10:00 reads 06:xx on the next day.
        // At 03:00 UTC the result is floorMod(15, 24) - 12 = 3. The %+03d format always writes a
        // sign and two digits, as in +03.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val offset = Math.floorMod(6 - utcHour + 12, 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(offset)))
    }

    /** Reminder alarms by their local "HH:mm" time. */
    private fun reminders(): Map<String, Intent> {
        // Entries are keyed by local HH:mm, so two alarms at the same minute collapse into one.
        // SimpleDateFormat formats in the default zone that earlyMorning() set.
        return alarms(-200..-150)
            .associate { SimpleDateFormat("HH:mm").format(it.first) to it.second }
    }

    /**
     * Parses the remote config value named list as a JSON object and returns the strings of its
     * field array, in order.
     */
    private fun config(list: String, field: String): List<String> {
        val json = CrystalApp.instance!!.remoteConfig!!.getString(list)
        val values = org.json.JSONObject(json).getJSONArray(field)
        return (0 until values.length()).map { values.getString(it) }
    }

    @Test
    fun remindersRunFromWakeUpToSleepWithTheirDayPartMessages() {
        earlyMorning()
        idle()
        val user = CrystalApp.instance!!.userSession!!.appRoot.user
        // The session user is edited in memory and reminders are rescheduled directly. The stored
        // username fills the {name} placeholder in the titles.
        user.wakeup = "09:00"
        user.sleep = "23:00"
        user.interval = "2 hours"
        UserPrefs.editor!!.putString("username", "Ada").commit()
        CrystalApp.instance!!.loadAndScheduleNotifications()
        idle()

        val alarms = reminders()
        // A two-hour interval from 09:00 to 23:00 gives eight reminders, the last one at sleep
        // time itself.
        assertEquals(listOf("09:00", "11:00", "13:00", "15:00", "17:00", "19:00", "21:00", "23:00"), alarms.keys.sorted())
        // The first reminder takes its title from firstNotificationMessage, and that title's index
        // picks the matching subtitle, so title and message must come from the same entry. A title
        // missing from the list gives -1, and the lookup then fails.
        val first = config("firstNotificationMessage", "messages").map { it.replace("{name}", "Ada") }.indexOf(alarms["09:00"]!!.getStringExtra("title"))
        assertEquals(config("firstNotificationMessage", "subtitle")[first], alarms["09:00"]!!.getStringExtra("message"))
        val parts = mapOf("11:00" to "morning", "13:00" to "noon", "15:00" to "noon", "17:00" to "evening", "19:00" to "evening",
            "21:00" to "night", "23:00" to "night")
        for ((time, part) in parts) {
            val titles = config("${part}NotificationTR", "messages").map { it.replace("{name}", "Ada") }
            // Only membership is checked, so any entry of the day part's list passes.
            assertTrue(time, alarms[time]!!.getStringExtra("title") in titles)
        }
    }

    @Test
    fun wakeUpAlarmsAreSetForTheConfiguredDays() {
        // The wake-up alarms come from startup alone; idle() comes before reading them.
        idle()
        val alarms = alarms(-100..-90)
        val day = SimpleDateFormat("yyyy-MM-dd")
        // The expected dates are today plus 1, 3 and 7 days in the local zone. Only the day
        // strings are compared, not the time of day.
        val expected = listOf(1, 3, 7).map { offset -> day.format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time) }
        assertEquals(expected, alarms.map { day.format(it.first) }.sorted())
        val messages = config("wakeUpNotification", "messages")
        assertTrue(alarms.all { it.second.getStringExtra("type") == "wakeup" && it.second.getStringExtra("message") in messages })
    }

    @Test
    fun localNotificationPostsUnlessNotificationsAreOff() {
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        val alarm = Intent(context, LocalNotification::class.java).putExtra("title", "Noon").putExtra("message", "Drink a glass")
        // Calls the receiver directly with the extras an alarm would carry. Title and text land in
        // the standard android.title and android.text notification extras.
        LocalNotification().onReceive(context, alarm)
        val posted = manager.allNotifications.single()
        assertEquals("Noon", posted.extras.getString("android.title"))
        assertEquals("Drink a glass", posted.extras.getString("android.text"))

        // cancelAll empties the posted list so the later size checks count only new notifications.
        context.getSystemService(NotificationManager::class.java).cancelAll()
        val user = CrystalApp.instance!!.userSession!!.appRoot.user
        // The flag is saved through UserPrefs.saveUser before the next receive, and then nothing
        // is posted.
        user.notificationEnable = false
        UserPrefs.saveUser(user)
        LocalNotification().onReceive(context, alarm)
        assertEquals(0, manager.allNotifications.size)

        // Once the day's goal is reached, reminders stop; a wake-up message still shows.
        user.notificationEnable = true
        UserPrefs.saveUser(user)
        CrystalApp.instance!!.userSession!!.amount = user.goal.toFloat()
        LocalNotification().onReceive(context, alarm)
        assertEquals(0, manager.allNotifications.size)
        LocalNotification().onReceive(context, Intent(context, LocalNotification::class.java).putExtra("type", "wakeup").putExtra("message", "Good morning"))
        assertEquals("Good morning", manager.allNotifications.single().extras.getString("android.text"))
    }

    @Test
    fun savingNotificationSettingsStoresThemAndReschedules() {
        earlyMorning()
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.notification)
        val view = (main.top() as NotificationSettingsFragment).requireView()
        // Both switches are turned off before saving. Sound is later checked on the session user
        // and in the users document, and stop100 in the stored preferences.
        view.findViewById<Switch>(ResourceIds.swtAllowSound).isChecked = false
        view.findViewById<Switch>(ResourceIds.swtStop).isChecked = false
        view.findViewById<View>(ResourceIds.tvWakeUp).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // Sets wake-up to 07:30 through the time picker's positive button.
            updateTime(7, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        view.findViewById<View>(ResourceIds.tvDrinkInterval).performClick()
        // Picking item 5 of the interval dialog stores the interval as the string 3.0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5)
        idle()
        // btnUpdate writes the session user, the user JSON in preferences and the users document,
        // and it reschedules the reminders.
        view.findViewById<View>(ResourceIds.btnUpdate).performClick()
        idle()

        val session = CrystalApp.instance!!.userSession!!.appRoot.user
        assertFalse(session.soundEnable)
        assertEquals("07:30", session.wakeup)
        assertEquals("3.0", session.interval)
        val stored = Gson().fromJson(UserPrefs.preferences!!.getString("user", ""), User::class.java)
        assertFalse(stored.stop100)
        assertEquals("07:30", stored.wakeup)
        val doc = docs("users").single().data!!
        assertEquals(false, doc["soundEnable"])
        assertEquals("3.0", doc["interval"])
        // Sleep was not touched and keeps 23:00.
        assertEquals("23:00", doc["sleep"])
        assertTrue(UserPrefs.preferences!!.getBoolean("enable_bildirim", false))
        // Every 3 hours from the new wake-up time, where they were every hour from 09:00.
        assertEquals(listOf("07:30", "10:30", "13:30"), reminders().keys.sorted().take(3))
    }

    @Test
    fun pushMessageIsShownAndANewTokenStored() {
        // The message data carries params, object and message keys, and the message value becomes
        // the notification text.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(mapOf("params" to "{}", "object" to "[]", "message" to "Time to drink")))
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Time to drink", posted.extras.getString("android.text"))
        // Since Android 8, a notification is only shown through a registered channel, so the
        // channel named by the posted notification must exist.
        assertTrue(context.getSystemService(NotificationManager::class.java).getNotificationChannel(posted.channelId) != null)
        // Tapping the notification opens SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // The new token is written to its own shared preferences file, which is read here by that
        // file name.
        Robolectric.setupService(MyFirebaseInstanceIDService::class.java).onNewToken("token-1")
        assertEquals("token-1", context.getSharedPreferences("cyrstal_file_not", Context.MODE_PRIVATE).getString("notificationToken", null))
    }
}
