/*
 * Holds the profile screen's state: a text LiveData set to a fixed string at construction, and a
 * menu list that populateMenu refills from the session user's subscription plan.
 */
package app.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.AppState
import app.model.types.ProfileMenuItem
import app.model.types.SubscriptionPlan
import com.dordetor.root.CrystalApp
import java.util.ArrayList

class ProfileViewModel : ViewModel() {

    val text: MutableLiveData<String> = MutableLiveData()
    val menuItems = ArrayList<ProfileMenuItem>()

    init {
        text.value = "This is profile Fragment"
    }

    /**
     * Rebuilds the items. The upgrade entry appears only when the plan is none, and then it comes
     * first.
     */
    fun populateMenu(): Unit {
        menuItems.clear()

        // The !! operators throw if the app instance or the session is not yet set, so this runs
        // only after login state exists. Because clear runs first, repeated calls give eight items
        // for a plan of none and seven otherwise.
        var appState : AppState = CrystalApp.instance!!.userSession!!
        if (appState.appRoot.user.premium.subscribe == SubscriptionPlan.none) {
            menuItems.add(ProfileMenuItem.upgrade)
        }
        menuItems.add(ProfileMenuItem.personalInfo)
        menuItems.add(ProfileMenuItem.notification)
        menuItems.add(ProfileMenuItem.drinkInfo)
        menuItems.add(ProfileMenuItem.favourites)
        menuItems.add(ProfileMenuItem.shareWithFriends)
        menuItems.add(ProfileMenuItem.rateUs)
        menuItems.add(ProfileMenuItem.sendFeedback)
    }

}
