/*
 * Stores drinks on today, yesterday and the first day of last month, relaunches, and walks the
 * stats tab through its daily, weekly and monthly views using the previous and next arrows. The
 * first startMain() creates the user the drinks are stored for, and the second launch is the one
 * whose stats screen is read. Bars and averages are weighted by each drink's coefficient, so
 * coffee and tea count less than water.
 */
package com.dordetor

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StatsAdapter
import app.prefs.DateUtils
import app.upgrade.UpgradeFragment
import com.dordetor.model.Drink
import com.dordetor.root.CrystalApp
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Job 9: daily, weekly and monthly stats of the stored drinks. */
class StatsTest : AppTestBase() {

    @Test
    fun periodsSumTheStoredDrinksAndMoveBackAndForth() {
        val today = DateUtils.getTodayDbDate()
        val yesterday = DateUtils.addDaysToDate(today, -1)
        // First day of the previous month, so its drink lands in bar 0 of last month's chart.
        val lastMonth = DateUtils.getDbDate(Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, -1)
        })
        startMain()
        storeDrink(today, 9, Drink.water, 500)
        storeDrink(today, 10, Drink.coffee, 300)
        storeDrink(today, 10, Drink.water, 250)
        storeDrink(yesterday, 11, Drink.tea, 200)
        storeDrink(lastMonth, 12, Drink.water, 1000)

        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_stats
        idle()
        val view = main.statsFragment!!.requireView()
        fun bars() = view.findViewById<BarChart>(R.id.chart1).data.dataSets[0].values.map { it.y.toInt() }
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        // Daily: one bar per hour from wake-up (09) to sleep (23), amounts with their coefficient.
        assertEquals(listOf(500, 490) + List(13) { 0 }, bars())
        // Hour 10 holds 250 ml of water plus 300 ml of coffee at 0.8, which is 490. The day's
        // total is 500 + 490 = 990.
        assertEquals("990 ml", text(R.id.tvAverage))
        assertEquals("Done 39 %", text(R.id.tvPercantage))
        val records = (view.findViewById<RecyclerView>(R.id.rv).adapter as StatsAdapter).arrayList
        // The record list keeps raw amounts per drink, before any coefficient, with the two waters
        // summed to 750.
        assertEquals(listOf("water" to 750f, "coffee" to 300f), records.map { it.title to it.amount })

        main.click(R.id.imgPrevious)
        // Yesterday's 200 ml of tea counts as 170 and sits in the 11:00 bar, index 2 counting from
        // 09:00.
        assertEquals(170, bars()[2])

        main.click(R.id.tvWeekly)
        // The week ends with yesterday's 170 and today's 990, and 580 is their 1160 ml divided by
        // the two days.
        assertEquals(listOf(170, 990), bars().takeLast(2))
        assertEquals("580 ml", text(R.id.tvAverage))
        assertEquals("Done 23 %", text(R.id.tvPercantage))
        main.click(R.id.imgNext)
        // The following week has no drinks, so its average is 0 ml.
        assertEquals("0 ml", text(R.id.tvAverage))
        // 1160 ml over two days is 39 oz, 19 a day.
        CrystalApp.instance!!.userSession!!.appRoot.user.measure = "imperial"
        main.click(R.id.imgPrevious)
        assertEquals("19 oz", text(R.id.tvAverage))
        CrystalApp.instance!!.userSession!!.appRoot.user.measure = "metric"

        main.click(R.id.tvMonthly)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Monthly bars are indexed by day of month starting at 0, so today's bar is at day - 1.
        assertEquals(990, bars()[day - 1])
        main.click(R.id.imgPrevious)
        assertEquals(1000, bars()[0])
        main.click(R.id.imgNext)
        assertEquals(990, bars()[day - 1])

        // For this free user, the stats screen's continue button opens the upgrade screen.
        main.click(R.id.tvContinue)
        assertTrue(main.top() is UpgradeFragment)
    }
}
