// Stand-in for Google Sign-In (play-services-auth): a signed-in account. Here it is only ever
// the local identity read back from a sign-in result intent.
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount internal constructor(val idToken: String?)
