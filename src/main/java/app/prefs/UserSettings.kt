package app.prefs

/**
 * Holds user settings with defaults; wakeUp and sleep are "HH:mm" strings. toString prints a
 * "Text" prefix instead of the class name.
 */
data class UserSettings(
    val weight: Int = 50,
    val wakeUp: String = "09:00",
    val sleep: String = "23:00",
    val interval: String = "1",
    val goal: Int = 2500,
    val notification: Boolean = true,
    val sound: Boolean = true,
    val stop100: Boolean = true
) {
    override fun toString(): String =
        "Text(weight=$weight, wakeUp=$wakeUp, sleep=$sleep, interval=$interval, goal=$goal, notification=$notification, sound=$sound, stop100=$stop100)"
}
