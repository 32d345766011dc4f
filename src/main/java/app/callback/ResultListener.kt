/*
 * Single callback carrying one success flag for a finished step.
 */
package app.callback

/**
 * Reports whether an asynchronous step, such as the remote config fetch, succeeded.
 */
interface ResultListener {
    fun onResult(success: Boolean)
}
