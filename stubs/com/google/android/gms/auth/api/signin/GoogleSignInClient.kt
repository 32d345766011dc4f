// Stand-in for Google Sign-In (play-services-auth): the sign-in client. Its sign-in intent
// reaches no account: it already carries a local identity (extra "idToken", when the options
// asked for an ID token), which GoogleSignIn.getSignedInAccountFromIntent reads back.
package com.google.android.gms.auth.api.signin

import android.content.Intent

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_LOCAL_SIGN_IN).apply {
            // Always the same fixed token, unlike real ID tokens.
            if (options.idTokenRequested) putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "local-google-id-token")
        }
}
