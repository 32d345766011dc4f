package app.callback

/**
 * Marker with no members; callers cast it to a concrete listener to use it.
 */
interface HomeDataCallback
