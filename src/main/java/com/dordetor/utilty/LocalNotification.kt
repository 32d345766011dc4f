/*
 * Turns an alarm broadcast into one notification, gated by the user read as JSON from the "user"
 * key of the "dordeTor" preferences. With no stored user every gate passes and sound stays on;
 * notificationEnable false drops everything, and stop100 drops titled reminders once the session
 * amount reaches the goal. The sound setting picks the channel, which is created on Android 8 and
 * later, and tapping the notification opens SplashActivity.
 */
package com.dordetor.utilty

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dordetor.R
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.dordetor.ui.SplashActivity
import com.google.gson.Gson

/**
 * Receives the reminder and wake-up alarms and posts their notification, as the user's
 * notification settings allow.
 */
class LocalNotification : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val json = context.getSharedPreferences("dordeTor", Context.MODE_PRIVATE).getString("user", "")
        // Empty or missing JSON gives no user, which counts as notifications and sound allowed.
        val user = if (json.isNullOrEmpty()) null else Gson().fromJson(json, User::class.java)
        if (user != null && !user.notificationEnable) return
        // Without a session the amount is 0, so stop100 then drops reminders only when the goal is
        // 0 or less.
        val amount = CrystalApp.instance?.userSession?.amount ?: 0f
        // Reminders carry a title; a wake-up alarm only its message.
        if (user != null && user.stop100 && intent.hasExtra("title") && amount >= user.goal) return

        val channelId = if (user == null || user.soundEnable) "reminder" else "reminder_silent"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel id keeps the importance it was first given, so each
            // of the two ids holds one fixed level.
            val importance = if (channelId == "reminder") NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, context.getString(R.string.app_name), importance)
            if (channelId != "reminder") channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(intent.getStringExtra("title") ?: context.getString(R.string.app_name))
            .setContentText(intent.getStringExtra("message"))
            .setContentIntent(open)
            .setAutoCancel(true)
        if (user == null || user.soundEnable) builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        // Fixed id 1, so each alarm replaces the previous notification instead of adding another.
        manager.notify(1, builder.build())
    }
}
