/*
 * Robolectric tests of ads and analytics driven through the real screens: banners placed in the ad
 * containers, the interstitial counted over bottom-tab switches, rewarded videos unlocking drinks
 * stored in the temporaryDrink collection, and screen events with user properties. Each test
 * starts a logged-in main activity through AppTestBase, whose after-test reset clears the
 * interstitial counter and the recorded events.
 */
package com.dordetor

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import a.g.b.a_2
import app.drinks.ui.AddDrinkFragment
import app.drinks.ui.DrinkAmountFragment
import app.model.types.ProfileMenuItem
import app.personalinfo.DrinkInfoFragment
import app.personalinfo.FavouritesFragment
import app.prefs.UserPrefs
import app.resource.ResourceIds
import app.watchad.ui.WatchAdFragment
import com.dordetor.root.CrystalApp
import com.dordetor.ui.calendar.CalendarFragment
import com.dordetor.ui.home.HomeFragment
import com.dordetor.ui.profile.ProfileFragment
import com.dordetor.ui.stats.StatsFragment
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 18 and 19: banner, interstitial and rewarded ads, and analytics; the bottom bar of job 4. */
class AdsTest : AppTestBase() {

    @Test
    fun bannerFillsTheAdSpaceOfDrinkInfoAndFavourites() {
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.drinkInfo)
        // Only the first child is checked, so the banner must be added to the container before any
        // other view.
        val info = (main.top() as DrinkInfoFragment).requireView().findViewById<RelativeLayout>(ResourceIds.adContainer)
        assertTrue(info.getChildAt(0) is AdView)
        // Popping returns to the profile tab so the next menu row can be tapped.
        main.supportFragmentManager.popBackStack()
        idle()
        main.openProfileItem(ProfileMenuItem.favourites)
        val favourites = (main.top() as FavouritesFragment).requireView().findViewById<RelativeLayout>(ResourceIds.adContainer)
        assertTrue(favourites.getChildAt(0) is AdView)
    }

    @Test
    fun interstitialShowsOnEveryNthScreen() {
        val main = startMain()
        // Starting main must leave this count at 4, the interval the loop below depends on.
        assertEquals(4, UserPrefs.preferences!!.getInt("adWatchScreenCount", 0))
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        val tabs = listOf(R.id.navigation_calendar to CalendarFragment::class.java, R.id.navigation_stats to StatsFragment::class.java,
            R.id.navigation_profile to ProfileFragment::class.java, R.id.navigation_home to HomeFragment::class.java)
        // The 4th screen loads the ad, the 8th shows it.
        repeat(7) {
            // it % 4 cycles calendar, stats, profile, home, so the seven steps end on profile and
            // the eighth switch selects home.
            nav.selectedItemId = tabs[it % 4].first
            idle()
            assertEquals(tabs[it % 4].second, main.currentFragment.javaClass)
        }
        // shownCount is a static counter, zeroed after every test by AppTestBase.
        assertEquals(0, InterstitialAd.shownCount)
        nav.selectedItemId = tabs[3].first
        idle()
        assertEquals(1, InterstitialAd.shownCount)
    }

    @Test
    fun recreatedMainKeepsItsTabs() {
        startMain().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_calendar
        idle()
        // Recreation restores fragments from saved state; counting HomeFragment catches a second
        // copy being added on top of the restored one.
        controller.recreate()
        idle()
        val main = controller.get() as MainActivity
        assertEquals(1, main.supportFragmentManager.fragments.count { it is HomeFragment })
        assertTrue(main.currentFragment is CalendarFragment)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        idle()
        // Switching back must show home and hide the calendar fragment rather than remove it.
        assertTrue(main.homeFragment.isVisible)
        assertTrue(main.calendarFragment!!.isHidden)
    }

    @Test
    fun rewardedVideoUnlocksALockedDrinkUntilTomorrow() {
        val main = startMain()
        // Row 3 of the add grid is a locked drink, so tapping it opens the watch-ad screen, and
        // play must end on the amount screen with the drink stored for this user.
        main.click(ResourceIds.layoutAdd)
        val grid = (main.top() as AddDrinkFragment).requireView().findViewById<RecyclerView>(ResourceIds.rv)
        grid.clickRow(3)
        val watch = main.top() as WatchAdFragment
        watch.requireView().findViewById<View>(ResourceIds.imgBtnPlay).performClick()
        idle()

        assertTrue(main.top() is DrinkAmountFragment)
        // single() fails unless exactly one temporaryDrink document exists.
        val stored = docs("temporaryDrink").single().data!!
        assertEquals("Tea", stored["drink"])
        assertEquals(CrystalApp.instance!!.userSession!!.appRoot.user.id, stored["userId"])
        assertEquals(listOf("Tea"), CrystalApp.instance!!.userSession!!.temporaryDrinks.map { it.drink })

        // A second start within the same test keeps the store, since the reset runs only after the
        // test, so the unlock is loaded back from it.
        val next = startMain()
        assertEquals(listOf("Tea"), CrystalApp.instance!!.userSession!!.temporaryDrinks.map { it.drink })
        next.click(ResourceIds.layoutAdd)
        val unlocked = (next.top() as AddDrinkFragment).requireView().findViewById<RecyclerView>(ResourceIds.rv)
        // Only the unlocked row loses its padlock; row 4 stays locked.
        assertEquals(View.GONE, unlocked.row(3).itemView.findViewById<ImageView>(R.id.imgPadlock).visibility)
        assertEquals(View.VISIBLE, unlocked.row(4).itemView.findViewById<ImageView>(R.id.imgPadlock).visibility)

        // A recreated activity brings the watch-ad screen back with its drink.
        unlocked.clickRow(4)
        controller.recreate()
        idle()
        // The restored watch-ad screen must still hold the drink of row 4.
        assertEquals("Juice", ((controller.get() as MainActivity).top() as WatchAdFragment).drink!!.name)
    }

    @Test
    fun screenViewsAndUserPropertiesAreRecorded() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_calendar
        idle()
        // Events must arrive one per screen shown and in order: the start screen, then the
        // calendar tab.
        assertEquals(listOf("Anasayfa", "Takvim"), a_2.a().events.map { it.name })
        val properties = FirebaseAnalytics.getInstance(main).userProperties
        // User properties are held as strings, so the goal compares as "2500".
        assertEquals("2500", properties["uGoal"])
        assertEquals("true", properties["isNotificationEnable"])
    }
}
