// Stand-in for Firebase core (com.google.firebase:firebase-common): initializeApp only hands back
// one process-wide app object; nothing is contacted.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private val app = FirebaseApp()

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = app
    }
}
