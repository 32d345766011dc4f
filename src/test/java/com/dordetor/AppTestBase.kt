/*
 * Shared harness for app-level tests: launch builds an activity from an intent, remembers its
 * controller and runs the main looper, and follow chains that to whatever the previous screen
 * started, so tests walk the app the way its own intents do. Extension helpers drive screens, such
 * as adding a drink, opening a profile row or clicking list rows, and each idles after acting so
 * posted work and store callbacks finish before assertions. storeDrink writes through the app's
 * own database manager, bypassing the UI.
 */
package com.dordetor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.drinks.ui.AddDrinkFragment
import app.drinks.ui.DrinkAmountFragment
import app.resource.ResourceIds
import com.weigan.loopview.LoopView
import app.model.types.ProfileMenuItem
import app.prefs.DateUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.prefs.UserPrefs
import com.dordetor.model.Drink
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp
import a.g.b.a_2
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.InterstitialAd
import com.dordetor.ui.SplashActivity
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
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
        InterstitialAd.shownCount = 0
        a_2.k.set(false)
        a_2.a().events.clear()
    }

    /** Drives the activity launched last, e.g. to pause and resume it. */
    lateinit var controller: ActivityController<out Activity>

    /**
     * Advances the main looper by two seconds, running delayed as well as immediate work.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        val launched = Robolectric.buildActivity(type, intent).setup()
        // Replaced by every launch, so it always drives the most recently launched activity.
        controller = launched
        idle()
        return launched.get()
    }

    /** Launches the activity that [from] started last. */
    fun <T : Activity> follow(from: Activity): T = launch(shadowOf(from).nextStartedActivity)

    /** Starts the app at its launcher, as a returning user when [loggedIn], and follows the splash. */
    fun <T : Activity> startApp(loggedIn: Boolean): T {
        // commit writes synchronously, so the splash sees the flag as soon as it starts.
        if (loggedIn) UserPrefs.editor!!.putBoolean("isLogin", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // follow throws if the splash started nothing within the idle period.
        return follow(splash)
    }

    fun startMain(): MainActivity = startApp(true)

    fun docs(collection: String): List<DocumentSnapshot> {
        val task = FirebaseFirestore.getInstance().collection(collection).get()
        idle()
        // Idled first so the query's task has completed before its result is read.
        return task.result.documents
    }

    /** Adds the drink at [row] of the grid with the amount wheel at [wheel] (5 is 300 ml). */
    fun MainActivity.addDrink(row: Int, wheel: Int = 5) {
        click(ResourceIds.layoutAdd)
        val grid = (top() as AddDrinkFragment).requireView().findViewById<RecyclerView>(ResourceIds.rv)
        grid.clickRow(row)
        val amount = top() as DrinkAmountFragment
        amount.requireView().findViewById<LoopView>(R.id.loopView).setInitPosition(wheel)
        amount.requireView().findViewById<Button>(R.id.btnAdd).performClick()
        idle()
    }

    /** Stores a drink of [ml] millilitres on [dbDate] at [hour] o'clock, as the app stores one. */
    fun storeDrink(dbDate: String, hour: Int, drink: Drink, ml: Int) {
        val drinked = Drinked()
        drinked.drink = drink
        drinked.realAmount = ml.toFloat()
        // The stored amount is the millilitres scaled by the drink's coefficient, so 300 ml of
        // coffee becomes 240 while realAmount keeps 300.
        drinked.amount = (ml * drink.info().coefficient).toFloat()
        drinked.dbDate = dbDate
        // Reorders the yyyy-MM-dd parts to dd MM yyyy and adds the hour at ten past, so hour 9
        // gives "09:10:00".
        drinked.date = dbDate.split("-").reversed().joinToString(" ") + " %02d:10:00".format(hour)
        drinked.week = DateUtils.getWeekOfYear(dbDate)
        drinked.month = DateUtils.getMonthOfDate(dbDate)
        CrystalApp.instance!!.firebaseDbManager!!.addDrinked(drinked)
        idle()
    }

    /** Opens the profile tab and taps the menu row of [item]. */
    fun MainActivity.openProfileItem(item: ProfileMenuItem) {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        idle()
        val profile = profileFragment!!
        profile.requireView().findViewById<RecyclerView>(ResourceIds.rv)
            .clickRow(profile.profileViewModel.menuItems.indexOf(item) + 1)
    }

    fun MainActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.containerFrame)

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Lays the list out on a phone-sized area so its rows exist. */
    fun RecyclerView.layoutRows() {
        // Exactly 1080 by 4000 pixels, tall enough for every row these tests reach.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        layoutRows()
        // The !! fails for any position not laid out within that area.
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Binds one holder to row [from], then to row [to], as scrolling recycles it; returns its view. */
    fun RecyclerView.rebound(from: Int, to: Int): View {
        // View type 0 for every row; binding one holder twice shows whether the second bind resets
        // what the first row set.
        val holder = adapter!!.createViewHolder(this, 0)
        adapter!!.bindViewHolder(holder, from)
        adapter!!.bindViewHolder(holder, to)
        return holder.itemView
    }

    /** Clicks the row at [position], or the view [id] inside it. */
    fun RecyclerView.clickRow(position: Int, id: Int = 0) {
        val row = row(position).itemView
        (if (id == 0) row else row.findViewById(id)).performClick()
        idle()
    }
}
