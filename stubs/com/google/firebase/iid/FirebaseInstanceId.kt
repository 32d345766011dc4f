// Stand-in for Firebase Instance ID (firebase-iid): hands out a token generated locally once per
// process (a random UUID) through a Task completed on the main looper.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.firebase.StubTasks
import java.util.UUID

class FirebaseInstanceId private constructor() {
    /**
     * New each process; the real token persists across restarts.
     */
    private val token = UUID.randomUUID().toString()

    val instanceId: Task<InstanceIdResult>
        get() = StubTasks.onMainLooper { InstanceIdResult(token) }

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
