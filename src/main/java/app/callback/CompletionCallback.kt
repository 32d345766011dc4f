package app.callback

/**
 * Single-method callback that reports that a task has completed.
 */
interface CompletionCallback {
    fun onCompleted()
}
