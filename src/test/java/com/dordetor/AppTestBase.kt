package com.dordetor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserPrefs
import com.android.billingclient.api.BillingClient
import com.dordetor.ui.SplashActivity
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app as Android does: CrystalApp from the manifest, then the screens the app itself
 * starts. Process-wide state (the prefs holder, the in-memory store, the billing test store) is
 * cleared after each test, as a new process would have it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    @After
    fun resetProcess() {
        UserPrefs.preferences = null
        UserPrefs.editor = null
        FirebaseFirestore.clearAll()
        BillingClient.TestStore.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    /** Launches the activity that [from] started last. */
    fun <T : Activity> follow(from: Activity): T = launch(shadowOf(from).nextStartedActivity)

    /** Starts the app at its launcher, as a returning user when [loggedIn], and follows the splash. */
    fun <T : Activity> startApp(loggedIn: Boolean): T {
        if (loggedIn) UserPrefs.editor!!.putBoolean("isLogin", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        return follow(splash)
    }

    fun startMain(): MainActivity = startApp(true)

    fun MainActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.containerFrame)

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun RecyclerView.clickRow(position: Int, id: Int = 0) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) row else row.findViewById(id)).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
