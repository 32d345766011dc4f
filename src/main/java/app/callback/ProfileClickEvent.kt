/*
 * Callback taking the profile menu item whose row was tapped.
 */
package app.callback

import app.model.types.ProfileMenuItem

/**
 * Receives the profile menu item the user tapped.
 */
interface ProfileClickEvent {
    fun onProfileClick(item: ProfileMenuItem)
}
