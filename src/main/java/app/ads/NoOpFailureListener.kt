package app.ads

import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener that ignores the error.
 */
object NoOpFailureListener : OnFailureListener {
    /**
     * Nothing is logged or retried, and no state is changed on failure.
     */
    override fun onFailure(e: Exception) = Unit
}
