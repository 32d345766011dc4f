// Stand-in for Firebase Auth's FirebaseUser: the locally derived signed-in identity. The uid is
// "<provider>:<token>", so it stays the same for the same token, and the name is the provider's;
// no profile is fetched, so email and photo are null.
package com.google.firebase.auth

import android.net.Uri

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?
)
