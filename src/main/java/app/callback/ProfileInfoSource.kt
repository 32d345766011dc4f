package app.callback

import com.dordetor.model.ProfileInfo

/**
 * Provides the ProfileInfo, an icon and a label, for the implementer.
 */
interface ProfileInfoSource {
    fun info(): ProfileInfo
}
