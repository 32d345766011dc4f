// Stand-in for Flurry's obfuscated agent (a.g.b.a_2) and the start-up tasks it is given
// (a_2$b, a_2$c, a_2$e, a_2$f, a_2$g): work runs at once and events are kept in memory.
package a.g.b

import a.g.a.h_2
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

class a_2 private constructor() {
    /** One recorded event: the name passed to a(...). */
    class Event(val name: String)

    /** The optional modules registered at start-up. */
    var j: List<h_2>? = null

    /** Every event recorded so far, oldest first; tests may read or clear it. */
    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    /** Queues work for the agent; here it runs straight away on the calling thread. */
    fun c(work: Runnable) {
        work.run()
    }

    fun a(
        name: String,
        parameters: Map<String, String>,
        timed: Boolean,
        fromUser: Boolean,
        timeMillis: Long,
        elapsedMillis: Long,
    ) {
        events.add(Event(name))
    }

    companion object {
        /** Set once start-up has been queued. */
        val k: AtomicBoolean = AtomicBoolean(false)

        private val instance = a_2()

        fun a(): a_2 = instance
    }
}

/** Start-up task: starts the agent with the app context and modules; nothing to start here. */
class `a_2$b`(
    agent: a_2,
    context: Context,
    modules: List<h_2>,
) : Runnable {
    override fun run() {
    }
}

/** Start-up task: sets the session continuation time; nothing to set here. */
class `a_2$c`(
    agent: a_2,
    continueSessionMillis: Long,
    extra: Any?,
) : Runnable {
    override fun run() {
    }
}

/** Start-up task: sets two reporting switches; nothing to set here. */
class `a_2$g`(
    agent: a_2,
    first: Boolean,
    second: Boolean,
) : Runnable {
    override fun run() {
    }
}

/** Start-up task: sets the performance-metrics value (see a.g.a.i_2); nothing to set here. */
class `a_2$e`(
    agent: a_2,
    performance: Int,
    context: Context,
) : Runnable {
    override fun run() {
    }
}

/** Start-up task: sets one more switch; nothing to set here. */
class `a_2$f`(
    agent: a_2,
    enabled: Boolean,
) : Runnable {
    override fun run() {
    }
}
