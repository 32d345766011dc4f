package com.dordetor

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.drinks.ui.AddDrinkFragment
import app.drinks.ui.DrinkAmountFragment
import app.drinks.ui.DrinkRecordsFragment
import app.personalinfo.DrinkInfoFragment
import app.personalinfo.FavouritesFragment
import app.personalinfo.NotificationSettingsFragment
import app.personalinfo.PersonalInfoFragment
import app.resource.ResourceIds
import app.upgrade.UpgradeFragment
import app.watchad.ui.WatchAdFragment
import com.dordetor.ui.calendar.CalendarFragment
import com.dordetor.ui.home.HomeFragment
import com.dordetor.ui.landing.LandingPageActivity
import com.dordetor.ui.landing.MeasurementActivity
import com.dordetor.ui.landing.NotificationActivity
import com.dordetor.ui.landing.UpgradeLandActivity
import com.dordetor.ui.profile.ProfileFragment
import com.dordetor.ui.stats.StatsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Every screen opens without an exception, reached the way the app reaches it. */
class ScreensTest : AppTestBase() {

    @Test
    fun splashRoutesByStoredLogin() {
        assertTrue(startApp<android.app.Activity>(false) is LandingPageActivity)
        assertTrue(startApp<android.app.Activity>(true) is MainActivity)
    }

    @Test
    fun onboardingScreensOpenInTurn() {
        val landing: LandingPageActivity = startApp(false)
        landing.findViewById<EditText>(R.id.edtName).setText("Ada")
        landing.click(R.id.btnNext)
        landing.click(R.id.btnNext)
        val measurement: MeasurementActivity = follow(landing)
        measurement.click(R.id.btnNext)
        measurement.click(R.id.btnNext)
        val notification: NotificationActivity = follow(measurement)
        notification.click(ResourceIds.btnNext)
        val upgrade: UpgradeLandActivity = follow(notification)
        upgrade.click(ResourceIds.tvCont)
        assertEquals(MainActivity::class.java.name, shadowOf(upgrade).nextStartedActivity.component!!.className)
    }

    @Test
    fun everyTabOpens() {
        val main = startMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        val tabs = mapOf(
            R.id.navigation_calendar to CalendarFragment::class.java,
            R.id.navigation_stats to StatsFragment::class.java,
            R.id.navigation_profile to ProfileFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java
        )
        for ((item, type) in tabs) {
            nav.selectedItemId = item
            idle()
            assertEquals(type, main.currentFragment.javaClass)
            assertTrue(main.currentFragment.isVisible)
        }
    }

    @Test
    fun drinkScreensOpen() {
        val main = startMain()
        main.click(ResourceIds.layoutAdd)
        val add = main.top() as AddDrinkFragment
        val grid = add.requireView().findViewById<RecyclerView>(ResourceIds.rv)
        grid.clickRow(0)
        assertTrue(main.top() is DrinkAmountFragment)
        main.supportFragmentManager.popBackStack()
        idle()
        grid.clickRow(3)
        assertTrue(main.top() is WatchAdFragment)
        main.supportFragmentManager.popBackStack()
        idle()
        main.homeFragment.requireView().findViewById<android.view.View>(R.id.relativeLayout).performClick()
        idle()
        assertTrue(main.top() is DrinkRecordsFragment)
    }

    @Test
    fun profileMenuScreensOpen() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        idle()
        val menu = main.profileFragment!!.requireView().findViewById<RecyclerView>(ResourceIds.rv)
        val screens = listOf(UpgradeFragment::class.java, PersonalInfoFragment::class.java,
            NotificationSettingsFragment::class.java, DrinkInfoFragment::class.java, FavouritesFragment::class.java)
        screens.forEachIndexed { index, type ->
            menu.clickRow(index + 1)
            assertEquals(type, main.top()!!.javaClass)
            main.supportFragmentManager.popBackStack()
            idle()
        }
    }
}
