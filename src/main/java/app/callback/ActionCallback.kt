/*
 * Single-method callback that reports that an action has finished.
 */
package app.callback

interface ActionCallback {
    fun onComplete()
}
