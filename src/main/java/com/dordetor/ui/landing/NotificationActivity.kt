/*
 * Shows a full-screen, untitled notice whose detail text is built from the "time" extra passed in
 * the launching intent. Its single button replaces this screen with the upgrade landing screen,
 * and the back key does nothing here.
 */
package com.dordetor.ui.landing

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resource.ResourceIds
import com.dordetor.R

class NotificationActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.setContentView(R.layout.activity_notification)
        val tvDetail: TextView = this.findViewById(ResourceIds.tvDetail)
        val format: String = this.getString(R.string.notification_title)
        // A missing extras bundle yields null, while a bundle without "time" yields an empty
        // string; either value is then formatted into the title template.
        val arg: String? = this.intent.extras?.getString("time", "")
        val format2: String = String.format(format, *arrayOf<Any?>(arg))
        tvDetail.text = format2
        this.findViewById<Button>(ResourceIds.btnNext).setOnClickListener { it ->
            this@NotificationActivity.startActivity(Intent(this@NotificationActivity, UpgradeLandActivity::class.java))
            this@NotificationActivity.finish()
        }
    }

    // Back press is ignored on this screen
    override fun onBackPressed() {
    }
}
