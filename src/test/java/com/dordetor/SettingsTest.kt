/*
 * Exercises the profile settings screens: personal info with its unit switches, weight picker and
 * goal suggestion; the drink info list; and favourites, which are added through the drink grid,
 * used from the add screen and removed by swipe. Each test changes state through views and then
 * reads it back from three places: the user JSON in preferences through storedUser(), the single
 * users document through userDoc(), and the home or add screens. userDoc() expects exactly one
 * users document, so these tests rely on one fresh user per run.
 */
package com.dordetor

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.drinks.ui.AddDrinkFragment
import app.model.types.ProfileMenuItem
import app.personalinfo.DrinkInfoFragment
import app.personalinfo.FavouriteSwipeCallback
import app.personalinfo.FavouritesFragment
import app.personalinfo.PersonalInfoFragment
import app.prefs.UserPrefs
import app.resource.ResourceIds
import app.upgrade.UpgradeFragment
import com.dordetor.model.User
import com.dordetor.root.CrystalApp
import com.google.gson.Gson
import com.weigan.loopview.LoopView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs 11, 13 and 14: personal info, drink info and favourites. */
class SettingsTest : AppTestBase() {

    /**
     * Parses the user JSON saved under the key user. Gson returns null for an empty string, so the
     * later property reads would then fail.
     */
    private fun storedUser() = Gson().fromJson(UserPrefs.preferences!!.getString("user", ""), User::class.java)

    /**
     * Fails the test unless the users collection holds exactly one document.
     */
    private fun userDoc() = docs("users").single().data!!

    @Test
    fun personalInfoConvertsUnitsPicksAndSaves() {
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.personalInfo)
        val view = (main.top() as PersonalInfoFragment).requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        // In pounds, the weight shows as 110 lb and the goal in ounces.
        view.findViewById<View>(ResourceIds.btnLb).performClick()
        assertEquals("110 lb", text(ResourceIds.btnWeight))
        assertEquals("Daily goal: 85 oz", text(ResourceIds.btnGoal))
        // 110 lb is 49.9 kg: 49.9 / 0.037 = 1348 ml, 46 oz.
        view.findViewById<View>(ResourceIds.btnFemale).performClick()
        assertEquals("Suggested daily goal: 46 oz", text(ResourceIds.tvDailyGoal))
        // Back in kilograms, 110 lb shows as 50 kg. The goal shows 2513 ml, which is 85 oz at
        // about 29.57 ml each, so it is converted back from its ounce value.
        view.findViewById<View>(ResourceIds.btnKg).performClick()
        assertEquals("50 kg", text(ResourceIds.btnWeight))
        assertEquals("Daily goal: 2513 ml", text(ResourceIds.btnGoal))

        view.findViewById<View>(ResourceIds.btnWeight).performClick()
        idle()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        // Confirms the picker at index 30 with the neutral button, which the screen shows as 70
        // kg.
        picker.findViewById<LoopView>(ResourceIds.loopView).setInitPosition(30)
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("70 kg", text(ResourceIds.btnWeight))
        // A new weight reveals the suggestion row: 70 / 0.037 gives about 1892 ml.
        assertEquals(View.VISIBLE, view.findViewById<View>(ResourceIds.linDaily).visibility)
        assertEquals("Suggested daily goal: 1892 ml", text(ResourceIds.tvDailyGoal))
        // btnDailyUpdate takes the suggested 1892 ml as the goal, then gender is set to male
        // before btnUpdate saves everything.
        view.findViewById<View>(ResourceIds.btnDailyUpdate).performClick()
        view.findViewById<View>(ResourceIds.btnMale).performClick()
        view.findViewById<View>(ResourceIds.btnUpdate).performClick()
        idle()

        assertEquals(70, storedUser().weight)
        assertEquals(1892, storedUser().goal)
        assertEquals("male", storedUser().gender)
        // Firestore returns whole numbers as Long, hence 70L and 1892L here, while the preferences
        // copy holds Ints.
        assertEquals(70L, userDoc()["weight"])
        assertEquals(1892L, userDoc()["goal"])
        assertEquals("metric", userDoc()["measure"])
        // The home screen shows the new goal without a relaunch.
        assertEquals("Goal: 1892 ml", main.homeFragment.requireView().findViewById<TextView>(R.id.tvGoal).text.toString())
    }

    @Test
    fun drinkInfoListsEveryDrinkWithItsCoefficient() {
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.drinkInfo)
        val list = (main.top() as DrinkInfoFragment).requireView().findViewById<RecyclerView>(ResourceIds.rv)
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals("0.8", list.row(1).itemView.findViewById<TextView>(R.id.tvCoefficient).text.toString())
    }

    @Test
    fun favouriteAddedThroughTheGridIsListedUsedAndSwipedAway() {
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.favourites)
        val favourites = main.top() as FavouritesFragment
        val list = favourites.requireView().findViewById<RecyclerView>(ResourceIds.rv)
        // Row 0 of the favourites list starts as the add row. Clicking its relLayout opens the
        // drink grid, where row 1 is picked and saved with btnAdd.
        list.clickRow(0, R.id.relLayout)
        val grid = (main.top() as AddDrinkFragment).requireView().findViewById<RecyclerView>(ResourceIds.rv)
        grid.clickRow(1)
        main.top()!!.requireView().findViewById<View>(R.id.btnAdd).performClick()
        idle()

        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Coffee", list.row(0).itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, list.rebound(1, 0).findViewById<View>(R.id.tvCoefficient).visibility)
        // The users document stores favourites as maps whose drink field holds the drink key, here
        // coffee.
        assertEquals(listOf("coffee"), (userDoc()["favorites"] as List<*>).map { (it as Map<*, *>)["drink"] })

        // Once coffee is stored, the add row sits at index 1, and clicking it now opens the
        // upgrade screen instead of the grid.
        list.clickRow(1, R.id.relLayout)
        assertTrue(main.top() is UpgradeFragment)
        main.supportFragmentManager.popBackStack()
        idle()

        // The second pop closes favourites, then the add screen is opened from the bottom bar.
        main.supportFragmentManager.popBackStack()
        idle()
        main.click(ResourceIds.layoutAdd)
        val row = (main.top() as AddDrinkFragment).requireView().findViewById<RecyclerView>(ResourceIds.rvFavourites)
        // The add screen's favourites row shows the name and the amount on two lines. Tapping it
        // stores one drinked document for coffee.
        assertEquals("Coffee\n240.0 ml", row.row(0).itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        row.clickRow(0, R.id.layout)
        val drink = docs("drinked").single().data!!
        assertEquals("coffee", drink["drink"])

        main.openProfileItem(ProfileMenuItem.favourites)
        val again = main.top() as FavouritesFragment
        val list2 = again.requireView().findViewById<RecyclerView>(ResourceIds.rv)
        // The swipe callback is called directly rather than through a gesture. Swiping the
        // favourite empties the stored list and leaves only the add row.
        FavouriteSwipeCallback(again, main).onSwiped(list2.row(0), ItemTouchHelper.LEFT)
        idle()
        assertEquals(1, list2.adapter!!.itemCount)
        assertEquals(emptyList<Any>(), userDoc()["favorites"])
        // The add row is not a favourite and stays.
        FavouriteSwipeCallback(again, main).onSwiped(list2.row(0), ItemTouchHelper.LEFT)
        assertEquals(1, list2.adapter!!.itemCount)
    }
}
