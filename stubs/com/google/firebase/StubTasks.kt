// Stand-in for the Firebase client libraries' task plumbing: runs an operation now and completes a
// real play-services Task with its outcome on the main looper, the way the real clients deliver results.
package com.google.firebase

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

internal object StubTasks {
    /** Runs [operation] at once; its result or exception completes the returned task on the main looper. */
    fun <T> onMainLooper(operation: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        val outcome: Any? = try {
            operation()
        } catch (e: Exception) {
            Failure(e)
        }
        Handler(Looper.getMainLooper()).post {
            if (outcome is Failure) source.setException(outcome.error) else {
                @Suppress("UNCHECKED_CAST")
                source.setResult(outcome as T?)
            }
        }
        return source.task
    }

    private class Failure(val error: Exception)
}
