// Stand-in for Google Sign-In (play-services-auth): sign-in options. Only whether an ID token is
// asked for matters here: the local sign-in intent carries a token only then.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(internal val idTokenRequested: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var idTokenRequested = options.idTokenRequested

        /**
         * serverClientId is ignored; the real builder makes it the ID token's audience.
         */
        fun requestIdToken(serverClientId: String): Builder {
            idTokenRequested = true
            return this
        }

        fun requestEmail(): Builder = this

        fun build(): GoogleSignInOptions = GoogleSignInOptions(idTokenRequested)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN: GoogleSignInOptions = GoogleSignInOptions(false)
    }
}
