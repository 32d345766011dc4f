// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: an android Service whose
// message and token callbacks do nothing until a subclass overrides them; nothing delivers
// messages to it except a caller (e.g. a test) invoking the callbacks.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
