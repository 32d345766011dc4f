package app.ads

import android.os.SystemClock
import java.util.Collections

class ScreenTracker {
    // Records the screen name as an analytics event when the analytics library is ready
    fun logScreenView(screenName: String) {
        val recordStatus = a.g.a.g_2.kFlurryEventFailed
        // Nothing is recorded unless this check passes; the wall clock and the elapsed-time clock
        // are passed together.
        if (a.g.a.c_2.a()) {
            val tracker = a.g.b.a_2.a()
            val currentTimeMillis = System.currentTimeMillis()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            tracker.a(screenName, Collections.emptyMap(), false, false, currentTimeMillis, elapsedRealtime)
        }
    }
}
