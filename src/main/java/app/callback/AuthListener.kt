package app.callback

import com.google.firebase.auth.FirebaseUser

/**
 * Reports sign-in, with the Firebase user, and sign-out.
 */
interface AuthListener {
    fun onSignedIn(user: FirebaseUser)
    fun onSignedOut()
}
