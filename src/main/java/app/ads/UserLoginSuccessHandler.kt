/*
 * Completes sign-in once the user's Firestore document arrives. It stores the User in the session
 * and in preferences, updates the last-active date, refreshes the drink total, checks purchase
 * history and saves the notification setting. Only after all of that is authListener told.
 */
package app.ads

import app.callback.AuthListener
import app.prefs.UserPrefs
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot

class UserLoginSuccessHandler internal constructor(private val repository: FirestoreRepository, private val authListener: AuthListener?, private val authUser: FirebaseUser) : OnSuccessListener<DocumentSnapshot?> {

    override fun onSuccess(snapshot: DocumentSnapshot?) {
        // A null snapshot does nothing at all, and the listener is never called.
        if (snapshot != null) {
            // The document must exist and map to a User for the non-null assertion below to hold.
            val user: User? = snapshot.toObject(User::class.java)
            CrystalApp.instance!!.userSession!!.appRoot.user = user!!
            UserPrefs.saveUser(user)
            repository.updateLastActiveDate()
            repository.refreshDrinkTotal()
            CrystalApp.instance!!.billingManager?.checkPurchaseHistory()
            val enableNotification = user.notificationEnable
            // The value is stored under the key "enable_bildirim" as it stands.
            UserPrefs.editor!!.putBoolean("enable_bildirim", enableNotification).commit()
            authListener?.onSignedIn(authUser)
        }
    }
}
