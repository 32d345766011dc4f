/*
 * Formats and parses date strings for drink records, database days and stats labels: database days
 * use yyyy-MM-dd and drink timestamps use DRINK_DATE_FORMAT. Each helper builds a new
 * SimpleDateFormat and Calendar in the default locale and time zone, so no formatter is shared
 * between calls. Text that does not match the pattern makes parse throw ParseException. Month
 * parameters are 1-based, except in getDaysInMonth, which takes Calendar's 0-based month
 * constants.
 */
package app.prefs

import com.dordetor.root.CrystalApp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

object DateUtils {
    /**
     * A getter, so each read returns the current moment rather than the moment the object was
     * loaded.
     */
    private val today get() = Calendar.getInstance().time
    const val DRINK_DATE_FORMAT = "dd MM yyyy HH:mm:ss"
    const val HOUR_FORMAT = "HH"
    const val DAY_FORMAT = "dd"
    const val MONTH_FORMAT = "MM"
    const val YEAR_FORMAT = "yyyy"
    const val HOME_DATE_FORMAT = ""
    const val MONTH_YEAR_FORMAT = "MMM yyyy"
    const val DAY_MONTH_YEAR_FORMAT = "dd MMM yyyy"
    const val MONTH_NAME_FORMAT = "MMM"
    const val HOUR_MIN_FORMAT = ""

    fun getTodayDbDate(): String =
        SimpleDateFormat("yyyy-MM-dd").format(today)

    /**
     * The parsed day starts at midnight, so seconds stay at zero; only the hour and minute fields
     * are overwritten from a fresh Calendar.
     */
    fun toDrinkDate(chooseDay: String): String {
        val calendar = Calendar.getInstance().apply {
            time = SimpleDateFormat("yyyy-MM-dd").parse(chooseDay)
            set(
                Calendar.HOUR,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            )
            set(
                Calendar.MINUTE,
                Calendar.getInstance()
                    .get(Calendar.MINUTE)
            )
        }
        return SimpleDateFormat(DRINK_DATE_FORMAT).format(calendar.time ?: today)
    }

    fun getTodayDrinkDate(): String = SimpleDateFormat(DRINK_DATE_FORMAT).format(today)

    fun getTomorrowDrinkDate(): String = SimpleDateFormat(DRINK_DATE_FORMAT).format(Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
    }.time)

    fun getHomeDate(): String = SimpleDateFormat(HOME_DATE_FORMAT).format(today)
    fun getCurrentMonth(): String = SimpleDateFormat(MONTH_FORMAT).format(today)
    /**
     * The week number follows the default locale's rules for the first day of the week and the
     * minimum days in the first week.
     */
    fun getWeekOfYear(chooseDay: String) = Calendar.getInstance().apply {
        time = SimpleDateFormat("yyyy-MM-dd").parse(chooseDay)
    }.get(Calendar.WEEK_OF_YEAR)

    fun getNowMillis() = Calendar.getInstance().timeInMillis
    fun getCurrentWeekOfYear() = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
    fun getCurrentYear() = SimpleDateFormat(YEAR_FORMAT).format(today)
    /**
     * Calendar.add carries across month and year ends; for example, adding 3 days to the 30th of a
     * 31-day month gives the 2nd of the next month.
     */
    fun addDaysToDate(date: String, daysToAdd: Int) =
        SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply {
            time = SimpleDateFormat("yyyy-MM-dd").parse(date)
            add(Calendar.DATE, daysToAdd)
        }.time)

    /**
     * The day is set to 1 along with the month, so a run on the 31st cannot spill a shorter month
     * into the next one; month 3 maps to Calendar.MARCH in the current year.
     */
    fun getMonthYearLabel(month: Int): String =
        SimpleDateFormat(MONTH_YEAR_FORMAT).format(Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month - 1)
        }.time)


    fun getMonthOfDate(chooseDay: String) =
        SimpleDateFormat(MONTH_FORMAT).format(
            SimpleDateFormat("yyyy-MM-dd").parse(chooseDay) ?: today
        )

    /**
     * Returns the zero-padded month number in the current year, for example 3 gives "03".
     */
    fun getMonthNumber(month: Int): String =
        SimpleDateFormat(MONTH_FORMAT).format(Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month - 1)
        }.time)

    fun getHourMinute(dateDrinked: String) =
        SimpleDateFormat(HOUR_MIN_FORMAT).format(SimpleDateFormat(DRINK_DATE_FORMAT).parse(dateDrinked))

    /**
     * The get after setting WEEK_OF_YEAR makes Calendar resolve that week with today's weekday,
     * and subtracting i walks back from that day. The list holds seven consecutive day numbers,
     * oldest first; negative days roll into the previous month.
     */
    fun getWeekDayNumbers(week: Int): ArrayList<String> {
        val numbers = ArrayList<String>()
        for (i in 6 downTo 0) {
            numbers.add(
                SimpleDateFormat(DAY_FORMAT).format(Calendar.getInstance().apply {
                    set(Calendar.WEEK_OF_YEAR, week)
                    set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) - i)
                }.time)
            )
        }

        return numbers
    }

    /**
     * Same walk as getWeekDayNumbers, but each entry is a full yyyy-MM-dd day, so callers can
     * match database rows.
     */
    fun getWeekDateStrings(week: Int): ArrayList<String> {
        val dates = ArrayList<String>()
        for (i in 6 downTo 0) {
            dates.add(
                SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply {
                    set(Calendar.WEEK_OF_YEAR, week)
                    set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) - i)
                }.time)
            )
        }

        return dates
    }

    /**
     * Returns the first and last yyyy-MM-dd days of a 1-based month in the current year;
     * getDaysInMonth gets month - 1 because it expects a 0-based month, so month 2 in a leap year
     * ends on day 29.
     */
    fun getMonthDates(month: Int): Pair<String, String> {

        val firstDayOfMonth = Calendar.getInstance().apply {
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }.run { getDbDate(this) }
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val lastDayOfMonth = getDaysInMonth(month - 1, year)
        val lastDay = Calendar.getInstance().apply {
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, lastDayOfMonth)
        }.run { getDbDate(this) }

        return Pair(firstDayOfMonth, lastDay)
    }

    fun getDbDate(calendar: Calendar) =
        SimpleDateFormat("yyyy-MM-dd").format(calendar.time)

    fun formatStatsDay(date: String): String =
        SimpleDateFormat(DAY_MONTH_YEAR_FORMAT).format(SimpleDateFormat("yyyy-MM-dd").parse(date))

    /**
     * Only the MM part is compared: the same month gives "dd - dd MMM yyyy", and different months
     * give "dd MMM - dd MMM yyyy", with the year taken from the end date.
     */
    fun formatDateRange(startDate: String, endDate: String): String {
        val start = SimpleDateFormat("yyyy-MM-dd").parse(startDate)
        val end = SimpleDateFormat("yyyy-MM-dd").parse(endDate)
        val endDay = SimpleDateFormat("dd").format(end)
        val startDays = SimpleDateFormat("dd").format(start)
        var formatRange = ""
        val startMonth = SimpleDateFormat("MM").format(start)
        val endMonth = SimpleDateFormat("MM").format(end)

        formatRange = if (startMonth.contentEquals(endMonth)) {
            startDays +
                    " - " +
                    endDay +
                    " " + SimpleDateFormat(MONTH_YEAR_FORMAT).format(start)
        } else {
            startDays +
                    " " + SimpleDateFormat(MONTH_NAME_FORMAT).format(start) +
                    " - " +
                    endDay +
                    " " + SimpleDateFormat(MONTH_YEAR_FORMAT).format(end)
        }

        return formatRange
    }

    fun getHourOfDate(date: String) =
        SimpleDateFormat(HOUR_FORMAT).format(SimpleDateFormat(DRINK_DATE_FORMAT).parse(date))

    /**
     * Double quotes are stripped before parsing, and the result is true only when the parsed
     * moment is later than now.
     */
    fun isInFuture(endDate: String) = Calendar.getInstance().time
        .before(SimpleDateFormat(DRINK_DATE_FORMAT).parse(endDate.replace("\"", "")))

    /**
     * February uses the Julian every-fourth-year rule before 1582 and the Gregorian rule after it,
     * so 1900 gives 28 and 2000 gives 29. Year 1582 itself gives 28, and years below 1 are shifted
     * up by one before the test.
     */
    fun getDaysInMonth(month: Int, year: Int): Int {
        return if (month == Calendar.FEBRUARY) {
            val isLeap = if (year < 1582) {
                val leapYear = if (year < 1) year + 1 else year
                leapYear % 4 == 0
            } else {
                year > 1582 && year % 4 == 0 &&
                        (year % 100 != 0 || year % 400 == 0)
            }

            if (isLeap) 29 else 28
        } else {
            if (month == Calendar.APRIL || month == Calendar.JUNE || month == Calendar.SEPTEMBER || month == Calendar.NOVEMBER) 30 else 31
        }
    }

    /**
     * The user's wakeup and sleep values are split on ":" and the hour part must be numeric, or
     * toInt throws. The range is inclusive: wake 09 and sleep 23 give 15 entries, "09" through
     * "23".
     */
    fun getAlarmHours(): java.util.ArrayList<String> {
        val hours = ArrayList<String>()
        val wakeUp = CrystalApp.instance!!.userSession!!.appRoot.user.wakeup
        val sleep = CrystalApp.instance!!.userSession!!.appRoot.user.sleep
        val wakeUpHour = wakeUp.split(":")[0].toInt()
        var sleepHour = sleep.split(":")[0].toInt()
        // A sleep hour earlier than the wake hour means sleep comes after midnight, for example
        // wake 22 and sleep 02 become 22 to 26; add and HH then wrap to "22", "23", "00", "01",
        // "02".
        if (sleepHour < wakeUpHour) {
            sleepHour += 24
        }
        val alarmHours = sleepHour - wakeUpHour
        for (i in 0..alarmHours) {
            val alarmTime = Calendar.getInstance()
            alarmTime[Calendar.HOUR_OF_DAY] = wakeUpHour
            alarmTime[Calendar.MINUTE] = 0
            alarmTime[Calendar.SECOND] = 0
            alarmTime.add(Calendar.HOUR, i * 1)
            val date = SimpleDateFormat(HOUR_FORMAT).format(alarmTime.time)
            hours.add(date)
        }

        return hours
    }

    /**
     * A negative days value moves back in time, and the current time of day is kept.
     */
    fun getDrinkDateOffset(days: Int): String = SimpleDateFormat(DRINK_DATE_FORMAT).run {
        return Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, days)
        }.time.let { newDate ->
            format(newDate)
        }
    }

    /**
     * The same time of day one day ahead, in epoch milliseconds.
     */
    fun getTomorrowMillis() = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
    }.timeInMillis
}
