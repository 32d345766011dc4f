/*
 * Turns incoming Firebase messages into one system notification. onMessageReceived reads the
 * "params", "object" and "message" data entries, lets a notification body replace the message, and
 * passes the values to showNotification with JSON fallbacks. showNotification parses both JSON
 * strings and then builds the same notification in one of two ways: through a high-importance
 * channel on Android O and later, or through NotificationCompat on older releases. The parsed JSON
 * only decides whether a notification is shown and is not used in its content. Every notification
 * uses id 0.
 */
package com.dordetor.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dordetor.R
import com.dordetor.ui.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Set at the start of every showNotification call and then read by both builder branches.
     */
    private var contentIntent: PendingIntent? = null
    /**
     * A message without "object" or "params" entries, such as a plain notification payload, is
     * shown with empty data. Any other exception is swallowed, so a malformed message shows
     * nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val params = remoteMessage.data["params"]
            val data = remoteMessage.data["object"]
            var message: String? = remoteMessage.data["message"]
            // When a notification payload is present, its body overrides the data "message" entry,
            // even if that body is null.
            if (remoteMessage.notification != null) message = remoteMessage.notification!!.body
            // The fallbacks are chosen to match showNotification: "[]" skips the data parse and
            // "{}" parses as an empty params object.
            showNotification(data ?: "[]", params ?: "{}", message, getApplicationContext())
        } catch (ex: java.lang.Exception) {
        }
    }

    private fun showNotification(data: String, params: String?, message: String?, cont: Context) {
        // A tap on the notification opens the app at its start.
        contentIntent = PendingIntent.getActivity(cont, 0, Intent(cont, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        try {
            // Params that are not a JSON object throw JSONException here, before any notification
            // is built, so nothing is shown.
            val json = JSONObject(params)
            var jData = JSONObject()
            // "[]" is matched case-insensitively and skipped, because JSONObject cannot parse an
            // array. Any other data string that is not a JSON object throws, and no notification
            // is shown.
            if (!data.equals("[]", ignoreCase = true)) {
                jData = JSONObject(data)
            }
            val mNotificationManager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Android O and later need a registered channel. Calling createNotificationChannel
            // again with the same id on every message is allowed, but it does not change the
            // importance of an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val CHANNEL_ID = "urbansurf"
                val mChannel: NotificationChannel
                mChannel = NotificationChannel(
                        CHANNEL_ID,  // The id of the channel.
                        "Channel Name",  // The user-visible name of the channel.
                        NotificationManager.IMPORTANCE_HIGH
                )
                mChannel.description = "Channel Name"
                mChannel.setShowBadge(true)
                val builder = Notification.Builder(this, CHANNEL_ID)
                mNotificationManager.createNotificationChannel(mChannel)
                // A fixed id of 0 means each new message replaces the one already shown instead of
                // adding another.
                val id = 0
                val resultPendingIntent: PendingIntent? = contentIntent
                val mNotificationBuilder = builder
                        .setContentIntent(resultPendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        cont.getResources(),
                                        R.mipmap.ic_launcher
                                )
                        )
                        .setTicker(
                                message
                        )
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle("Cyrstal")
                        .setContentIntent(contentIntent)
                        .setStyle(Notification.BigTextStyle().bigText(message))
                        .setContentText(message).setSound(
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioManager.STREAM_NOTIFICATION
                        )
                mNotificationManager.notify(id, mNotificationBuilder.build())
            } else {
                // Before Android O there are no channels, so this builder needs no channel id, and
                // the sound is set with a stream type.
                var builder = NotificationCompat.Builder(cont)
                builder.setContentIntent(contentIntent)
                builder.setSmallIcon(R.mipmap.ic_launcher_round)
                builder.setLargeIcon(
                        BitmapFactory.decodeResource(
                                cont.getResources(),
                                R.mipmap.ic_launcher
                        )
                )
                builder.setContentText(message)
                builder.setWhen(0)
                builder.setAutoCancel(true)
                builder.setContentTitle("Cyrstal")
                builder.setContentIntent(contentIntent)
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                builder.setTicker(message)
                val defaultSoundUri: Uri =
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                builder.setSound(
                        defaultSoundUri,
                        AudioManager.STREAM_NOTIFICATION
                )
                val id = 0
                mNotificationManager.notify(id, builder.build())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
