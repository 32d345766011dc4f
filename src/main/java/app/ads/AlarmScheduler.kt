/*
 * Builds one day of reminder notifications from the signed-in user's wake time, sleep time and
 * interval, and registers each upcoming one with AlarmManager. scheduleNotifications reads the
 * schedule from CrystalApp's session and walks evenly spaced slots from wake time. It picks text
 * for each slot from the AdPolicy config by time of day, or from string resources when no config
 * is available. It then puts the text on the cached launch intent and sets an alarm for each slot
 * still ahead of the current time. Slots already past today are only recorded, never scheduled.
 */
package app.ads

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.dordetor.R
import com.dordetor.model.NotificationMessages
import com.dordetor.root.CrystalApp
import com.dordetor.utilty.LocalNotification
import app.locale.LocaleChecker
import app.prefs.UserPrefs
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Random

/**
 * Holds no schedule state between calls apart from the cached intent and the last sleep time read;
 * each scheduleNotifications call recomputes every slot.
 */
class AlarmScheduler(
    val context: Context,
    val configManager: AdPolicy
) {

    /**
     * Fetched once at construction from the given context and reused for every alarm this instance
     * sets.
     */
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Created lazily by getLaunchIntent and then shared by every slot, so its extras are
     * overwritten on each loop pass.
     */
    private var launchIntent: Intent? = null
    /**
     * Overwritten from the user session at the start of every scheduleNotifications call; only its
     * hour part feeds the slot count.
     */
    private var sleepTime = ""

    /**
     * Returns a uniformly random element, or "" for a null or empty array.
     */
    fun pickRandom(values: Array<String>?): String {

        if (values.isNullOrEmpty()) {
            return ""
        } else if (values!!.size == 1) {
            return values[0]
        } else {
            val min = 0
            val max = values.size - 1

            // nextInt(max - min + 1) equals nextInt(size), giving an index from 0 to size-1; for
            // three values that is 0, 1 or 2.
            val random = Random().nextInt(max - min + 1)

            return values!![random]
        }

    }

    /**
     * Builds the intent on first use and returns the same instance afterwards, so callers share
     * and mutate one object.
     */
    fun getLaunchIntent(): Intent {
        if (launchIntent == null) {
            launchIntent = Intent(context, LocalNotification::class.java).apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
        }
        return launchIntent!!
    }


    /**
     * Requires CrystalApp's instance and session to be set and UserPrefs.preferences to be
     * initialised; any of them being null throws before or during the loop.
     */
    fun scheduleNotifications() {
        val wakeupTime =
            CrystalApp.instance!!.userSession!!.appRoot.user.wakeup
        sleepTime = CrystalApp.instance!!.userSession!!.appRoot.user.sleep
        val interval = CrystalApp.instance!!.userSession!!.appRoot.user.interval
            .replace(" hours", "")
            .replace(" saat", "")
            .replace(":30", ".5")
        interval.contains("")

        val days = mutableListOf<String>()
        days.add(wakeupTime)

        // Wake and sleep times must be "HH:mm"; a missing colon or non-numeric part throws here.
        val firstSplit = wakeupTime.split(":").toTypedArray()
        val firstHour = firstSplit[0].toInt()
        val firstMinute = firstSplit[1].toInt()

        val lastSplit = sleepTime.split(":").toTypedArray()
        var lastHour = lastSplit[0].toInt()

        // Hours from wake to sleep, wrapping past midnight: wake 22, sleep 6 gives 24 - 22 + 6 =
        // 8; wake 8, sleep 23 gives 15. Sleep minutes are ignored.
        val remaining = if (lastHour < firstHour) 24 - firstHour + lastHour else lastHour - firstHour

        val formatter = SimpleDateFormat("HH:mm")
        val now = Calendar.getInstance().timeInMillis
        val intent = getLaunchIntent()
        val times = ArrayList<Map<String, String>>()

        // Interval converted to minutes, e.g. 1.5 hours gives 90.0.
        val intervalMinutes = interval.toDouble() * 60


        // Inclusive range, so wake 08:00, sleep 23:00, interval 3 gives 15 / 3 = 5 and six slots:
        // 08:00, 11:00, 14:00, 17:00, 20:00, 23:00.
        for (j in 0..(remaining / interval.toDouble()).toInt()) {

            // Each slot starts from today's date at the wake time; adding minutes lets Calendar
            // roll into the next day when the offset passes midnight.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, firstHour)
                set(Calendar.MINUTE, firstMinute)
                set(Calendar.SECOND, 0)
                add(Calendar.MINUTE, (j * intervalMinutes).toInt())
            }

            val time = formatter.format(calendar.time)

            days.add(time)

            var notification = NotificationMessages(
            )


            // The first slot always uses the first-notification texts; the others are chosen by
            // clock time.
            if (j == 0) {
                // One index is drawn and used for both the title and the subtitle arrays, so they
                // stay paired; subtitle must have at least as many entries as messages. Without
                // config, or with no first-notification section, index 0 is used only for the
                // resource fallback.
                val randI =
                    if (!configManager.isConfigMissing && configManager.config!!.firstNotificationMessage != null) {
                        configManager.pickRandomIndex(
                            configManager.config!!.firstNotificationMessage!!.messages!!.size
                        )
                    } else {
                        0
                    }

                val title =
                    if (!configManager.isConfigMissing && configManager.config!!.firstNotificationMessage != null) {
                        configManager.config!!.firstNotificationMessage!!.messages!![randI]
                    } else {
                        // Falls back to "" when AdPolicy has no context.
                        configManager.context?.getString(R.string.firstTitle) ?: ""
                    }


                val message =
                    if (!configManager.isConfigMissing && configManager.config!!.firstNotificationMessage != null) {
                        configManager.config!!.firstNotificationMessage!!.subtitle!![randI]
                    } else {
                        configManager.context?.getString(R.string.firstDetail) ?: ""
                    }

                notification.title = title
                notification.subTitle = message

            } else {

                notification = NotificationMessages()
                val sorter = SimpleDateFormat("HH:mm")
                val d1 = sorter.parse("12:00")
                val d2 = sorter.parse("16:00")
                val d3 = sorter.parse("20:00")
                val t = time

                // Date.compareTo returns 1 when the boundary is after the slot time. A 14:30 slot
                // gives morning -1 and day 1, so it takes the noon branch; exactly 12:00 gives 0
                // and also falls to noon.
                val morning = d1.compareTo(sorter.parse(t))
                val day = d2.compareTo(sorter.parse(t))
                val evening = d3.compareTo(sorter.parse(t))

                // Before 12:00 morning, before 16:00 noon, before 20:00 evening, otherwise night
                if (morning == 1) {

                    // Same pairing rule as the first slot, applied to the morning section.
                    val index =
                        if (!configManager.isConfigMissing && configManager.config!!.morningNotification != null) {
                            configManager.pickRandomIndex(configManager.config!!.morningNotification!!.messages!!.size)
                        } else 0

                    val title = if (!configManager.isConfigMissing && configManager.config!!.morningNotification != null) {
                        // When the check is false the TR section is read with !!, so it must exist
                        // whenever the base section does.
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.morningNotification!!.messages!![
                            index
                        ] else configManager.config!!.morningNotificationTR!!.messages!![index]
                    } else {
                        configManager.context?.getString(R.string.morningTitle) ?: ""
                    }


                    val message = if (!configManager.isConfigMissing && configManager.config!!.morningNotification != null) {
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.morningNotification!!.subtitle!![
                            index
                        ] else configManager.config!!.morningNotificationTR!!.subtitle!![index]
                    } else {
                        configManager.context?.getString(R.string.morningDetail) ?: ""
                    }

                    notification.title = title
                    notification.subTitle = message

                } else if (day == 1) {
                    val index =
                        if (!configManager.isConfigMissing && configManager.config!!.noonNotification != null) {
                            configManager.pickRandomIndex(configManager.config!!.noonNotification!!.messages!!.size)
                        } else 0

                    val title = if (!configManager.isConfigMissing && configManager.config!!.noonNotification != null) {
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.noonNotification!!.messages!![
                            index
                        ] else configManager.config!!.noonNotificationTR!!.messages!![index]
                    } else {
                        configManager.context?.getString(R.string.noneTitle) ?: ""
                    }


                    val message = if (!configManager.isConfigMissing && configManager.config!!.noonNotification != null) {
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.noonNotification!!.subtitle!![
                            index
                        ] else configManager.config!!.noonNotificationTR!!.subtitle!![index]
                    } else {
                        configManager.context?.getString(R.string.noneMessage) ?: ""
                    }

                    notification.title = title
                    notification.subTitle = message
                } else if (evening == 1) {

                    val index =
                        if (!configManager.isConfigMissing && configManager.config!!.eveningNotification != null) {
                            configManager.pickRandomIndex(configManager.config!!.eveningNotification!!.messages!!.size)
                        } else 0

                    val title = if (!configManager.isConfigMissing && configManager.config!!.eveningNotification != null) {
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.eveningNotification!!.messages!![
                            index
                        ] else configManager.config!!.eveningNotificationTR!!.messages!![index]
                    } else {
                        configManager.context?.getString(R.string.eveningTitle) ?: ""
                    }

                    val message = if (!configManager.isConfigMissing && configManager.config!!.eveningNotification != null) {
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.eveningNotification!!.subtitle!![
                            index
                        ] else configManager.config!!.eveningNotificationTR!!.subtitle!![index]
                    } else {
                        configManager.context?.getString(R.string.eveningDetail) ?: ""
                    }


                    notification.title = title
                    notification.subTitle = message

                } else {

                    val index =
                        if (!configManager.isConfigMissing && configManager.config!!.nightNotification != null) {
                            configManager.pickRandomIndex(configManager.config!!.nightNotification!!.messages!!.size)
                        } else 0

                    val title = if (!configManager.isConfigMissing && configManager.config!!.nightNotification != null) {
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.nightNotification!!.messages!![
                            index
                        ] else configManager.config!!.nightNotificationTR!!.messages!![index]
                    } else {
                        configManager.context?.getString(R.string.nightTitle) ?: ""
                    }


                    val message = if (!configManager.isConfigMissing && configManager.config!!.nightNotification != null) {
                        if (LocaleChecker.matches("Locale.getDefault()", "")) configManager.config!!.nightNotification!!.subtitle!![
                            index
                        ] else configManager.config!!.nightNotificationTR!!.subtitle!![index]
                    } else {
                        configManager.context?.getString(R.string.nightDetail) ?: ""
                    }

                    notification.title = title
                    notification.subTitle = message
                }
            }

            // Substitutes the stored username for every {name} placeholder, using "" when none is
            // saved; both texts must be non-null by this point.
            notification.title = notification.title!!.replace("{name}", UserPrefs.preferences!!.getString("username", "").toString())
            notification.subTitle = notification.subTitle!!.replace("{name}", UserPrefs.preferences!!.getString("username", "").toString())

            // Records each slot's text and HH:mm time, including slots that are already past.
            val map = mutableMapOf<String, String>()
            map["title"] = notification.title!!
            map["subTitle"] = notification.subTitle!!
            map["hour"] = formatter.format(calendar.timeInMillis)
            times.add(map)

            // Extras are set on the shared intent just before the PendingIntent is created for
            // this slot.
            intent.apply {
                putExtra("title", notification.title)
                putExtra("message", notification.subTitle)
                putExtra("", j)
            }

            // Only schedule the times that are still ahead today
            if (now < calendar.timeInMillis) {
                // Request codes j - 200 differ for every slot, so each slot gets its own
                // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of a matching one left by
                // an earlier call.
                val broadcastIntent = PendingIntent.getBroadcast(context, j - 200, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                // RTC alarms use wall-clock time and do not wake the device; set() lets the system
                // deliver inexactly on newer Android versions.
                alarmManager.set(AlarmManager.RTC, calendar.timeInMillis , broadcastIntent)
            }

        }

    }

}
