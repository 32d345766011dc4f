/*
 * Shows a full-screen splash layout for one second, then opens the main screen when the stored
 * isLogin flag is true and the landing page otherwise. It finishes itself after routing so back
 * does not return here, and the delayed route lives on a handler that onDestroy clears.
 */
package com.dordetor.ui

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.prefs.UserPrefs
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.ui.landing.LandingPageActivity

class SplashActivity : AppCompatActivity() {
    private val handler = android.os.Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView below, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_splash)

        handler.postDelayed({

            // A missing isLogin key reads as false and routes to the landing page; the !! throws
            // if preferences has not been set by this point.
            if (UserPrefs.preferences!!.getBoolean("isLogin", false)) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            } else {
                startActivity(Intent(this@SplashActivity, LandingPageActivity::class.java))
            }
            finish()
        }, 1000)
    }

    // Leaving the splash, for instance with back, cancels the pending route.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
