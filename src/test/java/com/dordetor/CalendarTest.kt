/*
 * Tests the calendar tab against drinks written straight to the store: one today and two
 * yesterday, with yesterday chosen as the shown day. A free user is sent to the upgrade screen
 * when deleting or adding on that past day, a yearly subscriber can do both, and a swipe on
 * today's list lowers the session total. The last test checks that a day load ending after the
 * activity is destroyed leaves the list untouched.
 */
package com.dordetor

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.drinklist.DrinkSwipeCallback
import app.drinks.ui.AddDrinkFragment
import app.drinks.ui.DrinkAmountFragment
import app.model.types.SubscriptionPlan
import app.prefs.DateUtils
import app.upgrade.UpgradeFragment
import com.applandeo.materialcalendarview.EventDay
import com.dordetor.model.Drink
import com.dordetor.root.CrystalApp
import com.dordetor.ui.calendar.CalendarFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar

/** Job 8: the calendar lists the chosen day's drinks; past days need premium. */
class CalendarTest : AppTestBase() {
    /**
     * Both are yyyy-MM-dd strings, the format openCalendar parses.
     */
    private val today = DateUtils.getTodayDbDate()
    private val yesterday = DateUtils.addDaysToDate(today, -1)

    private fun openCalendar(): Pair<MainActivity, CalendarFragment> {
        val main = startMain()
        storeDrink(today, 9, Drink.coffee, 300)
        storeDrink(yesterday, 10, Drink.water, 500)
        storeDrink(yesterday, 12, Drink.milk, 200)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_calendar
        idle()
        val calendar = main.calendarFragment!!
        val day = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd").parse(yesterday)!! }
        // Choosing yesterday loads its drinks into the list the tests read.
        calendar.onDayClick(EventDay(day))
        idle()
        return main to calendar
    }

    private fun CalendarFragment.list() = requireView().findViewById<RecyclerView>(R.id.rv)

    @Test
    fun chosenDayListsItsDrinksAndAFreeUserMeetsTheUpgradeScreen() {
        val (main, calendar) = openCalendar()
        // Two event days, today and yesterday.
        assertEquals(2, calendar.events.size)
        val list = calendar.list()
        // Yesterday's two drinks plus the trailing add row.
        assertEquals(3, list.adapter!!.itemCount)
        val titles = (0..2).map { list.row(it).itemView.findViewById<TextView>(R.id.tvTitle).text.toString() }
        // Compared as a set since the two drinks' order isn't fixed; only the add row's last place
        // is.
        assertEquals(setOf("Water", "Milk", "Add new drink"), titles.toSet())
        assertEquals("Add new drink", titles[2])
        // A holder first bound to the add row must show the coefficient again once rebound to a
        // drink.
        assertEquals(View.VISIBLE, list.rebound(2, 0).findViewById<View>(R.id.tvCoefficient).visibility)

        DrinkSwipeCallback(calendar, main).onSwiped(list.row(0), ItemTouchHelper.LEFT)
        idle()
        // The free user's swipe opens upgrade and deletes nothing, so all three documents remain.
        assertTrue(main.top() is UpgradeFragment)
        assertEquals(3, docs("drinked").size)

        main.supportFragmentManager.popBackStack()
        idle()
        // The add row's relLayout, tapped by a free user, also leads to upgrade.
        list.clickRow(2, R.id.relLayout)
        assertTrue(main.top() is UpgradeFragment)
    }

    @Test
    fun premiumUserAddsAndDeletesOnAPastDay() {
        val (main, calendar) = openCalendar()
        // The yearly plan is set directly on the session user, without any purchase flow.
        CrystalApp.instance!!.userSession!!.appRoot.user.premium.subscribe = SubscriptionPlan.yearly
        calendar.list().clickRow(2, R.id.relLayout)
        val add = main.top() as AddDrinkFragment
        assertEquals(yesterday, add.selectedDay)

        val list = calendar.list()
        DrinkSwipeCallback(calendar, main).onSwiped(list.row(0), ItemTouchHelper.LEFT)
        idle()
        // One drink is left plus the add row, and the store drops to two documents.
        assertEquals(2, calendar.list().adapter!!.itemCount)
        assertEquals(2, docs("drinked").size)

        // Recreated on the way, the add screens keep the past day and the drink.
        controller.recreate()
        idle()
        ((controller.get() as MainActivity).top() as AddDrinkFragment).requireView().findViewById<RecyclerView>(R.id.rv).clickRow(0)
        controller.recreate()
        idle()
        ((controller.get() as MainActivity).top() as DrinkAmountFragment).requireView().findViewById<Button>(R.id.btnAdd).performClick()
        idle()
        // The added drink lands on yesterday too: the one left there plus the new one.
        assertEquals(2, docs("drinked").count { it.data!!["dbDate"] == yesterday })
    }

    @Test
    fun swipeOnTodaysListLowersTodaysTotalInTheUsersUnit() {
        val main = startMain()
        CrystalApp.instance!!.userSession!!.appRoot.user.measure = "imperial"
        // Row 1 is coffee at the default 300 ml.
        main.addDrink(1)
        // 300 ml of coffee counts 240 ml, 8 oz.
        assertEquals(8f, CrystalApp.instance!!.userSession!!.amount)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_calendar
        idle()
        val calendar = main.calendarFragment!!
        DrinkSwipeCallback(calendar, main).onSwiped(calendar.list().row(0), ItemTouchHelper.LEFT)
        idle()
        assertEquals(0f, CrystalApp.instance!!.userSession!!.amount)
        // The swipe removes the stored document as well as lowering the total.
        assertEquals(0, docs("drinked").size)
    }

    @Test
    fun aLoadEndingAfterTheScreenIsGoneIsDropped() {
        val (_, calendar) = openCalendar()
        // Starts a load for today, then destroys the screen before the looper gets to run it.
        calendar.onDayClick(EventDay(Calendar.getInstance()))
        controller.pause().stop().destroy()
        idle()
        // Yesterday's two drinks stay; today's load found no screen.
        assertEquals(2, calendar.drinkedList.size)
    }
}
