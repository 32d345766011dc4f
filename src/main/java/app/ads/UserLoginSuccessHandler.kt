package app.ads

import a.i.d.p.i_2
import app.callback.AuthListener
import app.prefs.UserPrefs
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.google.android.gms.tasks.OnSuccessListener

class UserLoginSuccessHandler<TResult> internal constructor(private val profileCallback: FirestoreRepository, private val authListener: AuthListener?) : OnSuccessListener<i_2?> {

    /**
     * A null snapshot is ignored; otherwise the user goes into the session and prefs before the
     * last-active date, drink total and purchases are refreshed.
     */
    override fun onSuccess(snapshot: i_2?) {
        if (snapshot != null) {
            val user: User? = snapshot.a(User::class.java)
            // Throws if the snapshot maps to a null user.
            CrystalApp.instance!!.userSession!!.appRoot.user = user!!
            UserPrefs.saveUser(user)
            FirestoreRepository.updateLastActiveDate(profileCallback)
            profileCallback.refreshDrinkTotal()
            CrystalApp.instance!!.wakeUpManager?.checkPurchaseHistory()
            val enableNotification = user.notificationEnable
            // Copies the user's notificationEnable into prefs under enable_bildirim.
            UserPrefs.editor!!.putBoolean("enable_bildirim", enableNotification).commit()
            authListener?.onSignedOut()
        }
    }
}
