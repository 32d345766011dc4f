// Stand-in for Firebase Auth's FacebookAuthProvider: wraps a Facebook access token in a credential
// for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook", accessToken)
}
