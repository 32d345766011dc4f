// Stand-in for Firebase Cloud Messaging's RemoteMessage: a plain holder of a message's data map and
// optional notification payload, so a test can build one and hand it to the service.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    /** The notification payload of a message; only its body is read here. */
    class Notification(val body: String?)
}
