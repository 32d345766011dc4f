package app.callback

/**
 * Single-method callback asking the implementer to reload its data.
 */
interface RefreshCallback {
    fun onRefresh()
}
