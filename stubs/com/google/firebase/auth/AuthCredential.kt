// Stand-in for Firebase Auth's AuthCredential: the provider name and token a provider's
// getCredential produced; signing in with it yields a local identity derived from the token.
package com.google.firebase.auth

class AuthCredential internal constructor(internal val provider: String, internal val token: String?)
