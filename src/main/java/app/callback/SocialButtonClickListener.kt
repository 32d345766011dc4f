/*
 * Callback receiving the tapped header button as an integer code.
 */
package app.callback

/**
 * Social buttons of the profile header: 1 Google, 2 Facebook, 3 sign-out.
 */
interface SocialButtonClickListener {
    fun onSocialClick(button: Int)
}
