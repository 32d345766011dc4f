/*
 * Drives home, the add grid, the amount wheel and the records list through the real UI, then
 * checks both the stored drinked documents and the texts home shows. Amounts are stored after the
 * drink's coefficient, so coffee counts less than water, and the session total follows adds and
 * swipe deletions, converted to ounces for an imperial user.
 */
package com.dordetor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.drinks.ui.AddDrinkFragment
import app.drinks.ui.DrinkRecordsFragment
import app.drinks.ui.DrinkSwipeCallback
import app.prefs.DateUtils
import app.resource.ResourceIds
import com.dordetor.model.Drink
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 5 to 7: home, adding a drink and today's drink records. */
class DrinkTest : AppTestBase() {

    /**
     * Reads a home TextView as plain text.
     */
    private fun MainActivity.home(id: Int) = homeFragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun addingCoffeeStoresItsCoefficientAmountAndRaisesToday() {
        val main = startMain()
        val user = CrystalApp.instance!!.userSession!!.appRoot.user
        assertEquals("Goal: ${user.goal} ml", main.home(R.id.tvGoal))
        assertEquals("0 %", main.home(R.id.tvPercantage))

        // Row 1 is coffee, and the default wheel position adds 300 ml.
        main.addDrink(1)

        val stored = docs("drinked").single()
        // The stored amount is 300 ml after coffee's coefficient, 240, while realAmount keeps the
        // poured 300.
        assertEquals(240.0, (stored.data!!["amount"] as Number).toDouble(), 0.01)
        assertEquals(300.0, (stored.data!!["realAmount"] as Number).toDouble(), 0.01)
        assertEquals("coffee", stored.data!!["drink"])
        assertEquals(DateUtils.getTodayDbDate(), stored.data!!["dbDate"])
        assertEquals(user.id, stored.data!!["userId"])
        assertEquals("Done: 240 ml", main.home(R.id.tvDone))
        // The percentage truncates: with a 2500 ml goal, 240 gives 9.6, shown as "9 %".
        assertEquals("${(240f / user.goal * 100).toInt()} %", main.home(R.id.tvPercantage))
    }

    @Test
    fun recordsListTodayAndSwipeDeletesADrink() {
        val main = startMain()
        main.addDrink(1)
        // Row 0 is water at wheel 3, which is 200 ml, bringing the counted total to 440.
        main.addDrink(0, 3)
        main.homeFragment.requireView().findViewById<android.view.View>(R.id.relativeLayout).performClick()
        idle()
        val records = main.top() as DrinkRecordsFragment
        val list = records.requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals(2, list.adapter!!.itemCount)
        val goal = CrystalApp.instance!!.userSession!!.appRoot.user.goal
        assertEquals("Done ${(440f / goal * 100).toInt()} %", records.requireView().findViewById<TextView>(R.id.tvPercantage).text)

        // Looked up by name, since the list order isn't assumed.
        val water = records.drinks.indexOfFirst { it.drink.name == "water" }
        DrinkSwipeCallback(records, main).onSwiped(list.row(water), ItemTouchHelper.LEFT)
        idle()

        assertEquals(1, list.adapter!!.itemCount)
        // Only coffee's 240 remains, in the session and in the store.
        assertEquals(240f, CrystalApp.instance!!.userSession!!.amount)
        assertEquals(listOf("coffee"), docs("drinked").map { it.data!!["drink"] })
        assertEquals("Done: 240 ml", main.home(R.id.tvDone))
    }

    @Test
    fun imperialUserCountsTodayInOunces() {
        val main = startMain()
        CrystalApp.instance!!.userSession!!.appRoot.user.measure = "imperial"
        main.addDrink(0)
        // 300 ml of water is stored in millilitres and counted as 300 / 29.574 = 10 oz.
        assertEquals(300.0, (docs("drinked").single().data!!["amount"] as Number).toDouble(), 0.01)
        assertEquals(10f, CrystalApp.instance!!.userSession!!.amount)
        assertEquals("Done: 10 oz", main.home(R.id.tvDone))

        main.homeFragment.requireView().findViewById<android.view.View>(R.id.relativeLayout).performClick()
        idle()
        val records = main.top() as DrinkRecordsFragment
        DrinkSwipeCallback(records, main).onSwiped(records.requireView().findViewById<RecyclerView>(R.id.rv).row(0), ItemTouchHelper.LEFT)
        idle()
        // Deleting the only drink brings the ounce total back to 0.
        assertEquals(0f, CrystalApp.instance!!.userSession!!.amount)
    }

    @Test
    fun gridRowsAndFavouritesShowTheirOwnData() {
        val main = startMain()
        main.click(ResourceIds.layoutAdd)
        val add = (main.top() as AddDrinkFragment).requireView()
        // Water, the first drink, shows no water share, even on a holder that showed tea's.
        val water = add.findViewById<RecyclerView>(ResourceIds.rv).rebound(3, 0)
        assertEquals(View.INVISIBLE, water.findViewById<View>(R.id.tvDeatilTitle).visibility)

        // A favourites list handed on anew, as after the user is reloaded, is the one shown and used.
        CrystalApp.instance!!.userSession!!.appRoot.user.favorites = arrayListOf(Drinked().apply { drink = Drink.coffee; amount = 240f })
        // The view model must show the list handed to it now, not one it kept from earlier.
        main.viewModel.setDrinkedList(CrystalApp.instance!!.userSession!!.getFavoriteDrinks())
        idle()
        val row = add.findViewById<RecyclerView>(ResourceIds.rvFavourites)
        // The title joins the display name and the stored float amount with its unit.
        assertEquals("Coffee\n240.0 ml", row.row(0).itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        row.clickRow(0, R.id.layout)
        // Tapping a favourite stores it straight away, with no amount screen in between.
        assertEquals("coffee", docs("drinked").single().data!!["drink"])
    }
}
