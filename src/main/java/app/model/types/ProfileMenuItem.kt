/*
 * Entries of the profile menu. Each constant implements ProfileInfoSource by returning a
 * ProfileInfo that pairs a drawable resource with a string resource. Adding an entry means adding
 * a constant with its own info override, because the enum gives no default. Code that iterates
 * over values() gets the entries in the order they are declared here.
 */
package app.model.types

import app.callback.ProfileInfoSource
import com.dordetor.R
import com.dordetor.model.ProfileInfo

/**
 * Each call to info builds a new ProfileInfo; nothing is cached.
 */
enum class ProfileMenuItem : ProfileInfoSource {
    upgrade {
        override fun info(): ProfileInfo = ProfileInfo(R.drawable.ic_premium, R.string.upgrade)
    },
    personalInfo {
        override fun info(): ProfileInfo = ProfileInfo(R.drawable.ic_prof, R.string.personal_info)
    },
    notification {
        override fun info(): ProfileInfo =
            ProfileInfo(R.drawable.ic_profile_notification, R.string.notifications)
    },
    drinkInfo {
        override fun info(): ProfileInfo = ProfileInfo(R.drawable.ic_drinks_info, R.string.drink_info)
    },
    favourites {
        override fun info(): ProfileInfo = ProfileInfo(R.drawable.ic_heart, R.string.favourites)
    },
    shareWithFriends {
        override fun info(): ProfileInfo = ProfileInfo(R.drawable.ic_share, R.string.share_with_friends)
    },
    rateUs {
        override fun info(): ProfileInfo = ProfileInfo(R.drawable.ic_rate, R.string.rate_us)
    },
    sendFeedback {
        override fun info(): ProfileInfo = ProfileInfo(R.drawable.ic_send_feedback, R.string.send_us_feedback)
    },
}
