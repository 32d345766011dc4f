// Stand-in for Firebase Auth's AuthResult: the result type of signInWithCredential. Callers only
// check the task's success and then read FirebaseAuth.currentUser, so it carries nothing.
package com.google.firebase.auth

class AuthResult internal constructor()
