/*
 * Handles Firebase token refresh by saving the new token under "notificationToken" in a private
 * shared-preferences file, so other code can read it from there later.
 */
package com.dordetor.notification

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseInstanceIDService : FirebaseMessagingService() {
    override fun onNewToken(refreshToken: String) {
        super.onNewToken(refreshToken)
        Log.d("MyFirebaseIIDService", "Refreshed token")
        sendRegistrationToServer(refreshToken)
    }

    private fun sendRegistrationToServer(refreshToken: String) {
        Log.d("MyFirebaseIIDService", "Refreshed token")
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        getSharedPreferences("cyrstal_file_not", Context.MODE_PRIVATE).edit()
            .putString("notificationToken", refreshToken).commit()
    }
}
