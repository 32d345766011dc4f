// Stand-in for Firebase Auth's FirebaseAuth: signing in with a credential signs in a local user
// derived from the credential (uid "<provider>:<token>", named "<Provider> user") and completes
// the task on the main looper. It never reaches a real account. A credential without a token fails the task.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.StubTasks

class FirebaseAuth private constructor() {
    /**
     * Kept only in memory, so a restart signs out, unlike the real client, which persists the
     * user.
     */
    @Volatile
    private var signedIn: FirebaseUser? = null

    val currentUser: FirebaseUser?
        get() = signedIn

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = StubTasks.onMainLooper {
        val token = credential.token
        require(!token.isNullOrEmpty()) { "The ${credential.provider} credential has no token" }
        signedIn = FirebaseUser(credential.provider + ":" + token, null, credential.provider.replaceFirstChar { it.uppercase() } + " user", null)
        AuthResult()
    }

    companion object {
        private val auth = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = auth
    }
}
