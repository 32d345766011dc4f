/*
 * Single no-argument callback, invoked once the rewarded video completes.
 */
package app.callback

/**
 * AdManager calls saveDrink once a rewarded video has played to its end.
 */
interface RewardedWatchListener {
    fun saveDrink()
}
