// Stand-in for Google Sign-In (play-services-auth): entry point. getSignedInAccountFromIntent
// gives a completed Task: an account built from the intent's "idToken" extra (put there by the
// client's sign-in intent or by a test), or, with no intent or no token, a failed Task holding
// an ApiException. It never reaches a real account.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    internal const val ACTION_LOCAL_SIGN_IN = "com.google.android.gms.auth.api.signin.LOCAL_SIGN_IN"
    internal const val EXTRA_ID_TOKEN = "idToken"

    /**
     * The activity goes unused here; the real getClient builds its client on it.
     */
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val idToken = data?.getStringExtra(EXTRA_ID_TOKEN)
            ?: return Tasks.forException(
                ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED, "no local sign-in token"))
            )
        return Tasks.forResult(GoogleSignInAccount(idToken))
    }
}
