// Stand-in for Firebase Auth's GoogleAuthProvider: wraps a Google id token (or, lacking one, the
// access token) in a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential("google", idToken ?: accessToken)
}
