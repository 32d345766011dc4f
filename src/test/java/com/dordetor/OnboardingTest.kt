/*
 * Walks a new user from the landing screen through measures, notifications and the upgrade offer
 * to home, asserting what each step shows and what ends up in the preferences. measurement() is
 * the shared entry: it starts logged out, enters a name, passes both landing steps and follows to
 * the measurement screen. Each later screen is reached with follow, so the tests also check that
 * every step starts the next one.
 */
package com.dordetor

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.prefs.UserPrefs
import app.resource.ResourceIds
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.dordetor.ui.landing.LandingPageActivity
import com.dordetor.ui.landing.MeasurementActivity
import com.dordetor.ui.landing.NotificationActivity
import com.dordetor.ui.landing.UpgradeLandActivity
import com.google.gson.Gson
import com.weigan.loopview.LoopView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Jobs 2 and 3: the name, the measures and the landing screens after them. */
class OnboardingTest : AppTestBase() {

    private fun measurement(): MeasurementActivity {
        val landing: LandingPageActivity = startApp(false)
        landing.findViewById<EditText>(R.id.edtName).setText("Ada")
        // The first Next shows the greeting, the second starts the measurement screen.
        landing.click(R.id.btnNext)
        landing.click(R.id.btnNext)
        return follow(landing)
    }

    @Test
    fun nameStepGreetsStoresTheNameAndLinksTerms() {
        val landing: LandingPageActivity = startApp(false)
        val name = landing.findViewById<EditText>(R.id.edtName)
        val next = landing.findViewById<Button>(R.id.btnNext)
        // Next stays unclickable and half transparent while the name is empty, which is rechecked
        // after clearing it.
        assertFalse(next.isClickable)
        name.setText("Ada")
        assertTrue(next.isClickable)
        name.setText("")
        assertFalse(next.isClickable)
        assertEquals(0.5f, next.alpha)
        name.setText("Ada")
        landing.click(R.id.btnNext)
        assertEquals("Welcome, Ada!", landing.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Ada", CrystalApp.instance!!.userSession!!.appRoot.user.name)

        val links = landing.findViewById<TextView>(R.id.tvPrivacyPolicy)
        val spans = (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java)
        // The first clickable span opens the terms page and the second the privacy page, each as a
        // view intent.
        spans[0].onClick(links)
        assertEquals("https://example.com/terms", shadowOf(landing).nextStartedActivity.data.toString())
        spans[1].onClick(links)
        assertEquals("https://example.com/privacy", shadowOf(landing).nextStartedActivity.data.toString())

        landing.click(R.id.btnNext)
        val started = shadowOf(landing).nextStartedActivity
        assertEquals(MeasurementActivity::class.java.name, started.component!!.className)
        assertEquals("Ada", started.getStringExtra("name"))
    }

    @Test
    fun measuresGiveTheGoalAndDoneSavesTheUser() {
        val screen = measurement()
        screen.click(R.id.btnWeight)
        val weightDialog = ShadowAlertDialog.getLatestAlertDialog()
        // Wheel position 30 reads as 70 kg, and the neutral button confirms it.
        weightDialog.findViewById<LoopView>(R.id.loopView).setInitPosition(30)
        weightDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("70 kg", screen.findViewById<TextView>(R.id.btnWeight).text.toString())
        screen.click(R.id.btnMale)
        screen.click(R.id.btnNext)
        // The goal comes from the chosen weight and gender: 2288 ml for a 70 kg male.
        assertEquals(2288, CrystalApp.instance!!.userSession!!.appRoot.user.goal)
        assertEquals("Daily goal: 2288 ml", screen.findViewById<TextView>(R.id.tvTitle).text.toString())

        screen.click(R.id.tvGoToSleep)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(22, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        screen.click(R.id.tvWakeUp)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // The hour is zero-padded when stored, so 7:05 becomes "07:05".
            updateTime(7, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        screen.click(R.id.tvDrinkInterval)
        // Item 3 of the interval list is "2 hours".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        idle()
        // This Next saves the user as JSON under "user" and sets isLogin.
        screen.click(R.id.btnNext)

        val stored = Gson().fromJson(UserPrefs.preferences!!.getString("user", ""), User::class.java)
        assertEquals(70, stored.weight)
        assertEquals(2288, stored.goal)
        assertEquals("male", stored.gender)
        assertEquals("22:30", stored.sleep)
        assertEquals("07:05", stored.wakeup)
        assertEquals("2 hours", stored.interval)
        assertTrue(UserPrefs.preferences!!.getBoolean("isLogin", false))

        val notification: NotificationActivity = follow(screen)
        // The reminder text repeats the chosen interval.
        assertEquals("We will remind you to drink water every 2 hours.",
            notification.findViewById<TextView>(ResourceIds.tvDetail).text.toString())
        notification.click(ResourceIds.btnNext)
        val upgrade: UpgradeLandActivity = follow(notification)
        // The free trial button here doesn't subscribe; Continue then leads on to home.
        upgrade.click(ResourceIds.btnFreeTrailer)
        assertFalse(CrystalApp.instance!!.userSession!!.isSubscribed())
        upgrade.click(ResourceIds.tvCont)
        val main: MainActivity = follow(upgrade)
        val home = main.homeFragment.requireView()
        // Home greets by the name entered on the landing screen.
        assertEquals("Hey Ada!", home.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Goal: 2288 ml", home.findViewById<TextView>(R.id.tvGoal).text.toString())
    }

    @Test
    fun imperialGoalIsConvertedFromTheMetricOne() {
        val screen = measurement()
        // Pounds chosen with the default weight and gender left untouched.
        screen.click(R.id.btnLb)
        screen.click(R.id.btnNext)
        // 50 kg with the preselected female button: 50 / 0.037 = 1351 ml, times 0.033814 = 46 oz.
        val stored = Gson().fromJson(UserPrefs.preferences!!.getString("user", ""), User::class.java)
        assertEquals(46, stored.goal)
        // The measure is saved as "imperial", and the goal is kept in ounces.
        assertEquals("imperial", stored.measure)
    }
}
