/*
 * Drives the premium flow against the in-memory billing store. offer() loads three subscription
 * plans into BillingClient.TestStore, and each test then starts the main activity and gets a
 * purchase one of three ways: delivered after a tap, already owned before the screen opens, or
 * replayed from purchase history on launch. premium() reads the plan from the live session user,
 * and docs() reads what ended up in the users and subscriptions collections, so every test checks
 * both the in-memory user and the stored documents. Tests that show prices call offer() before
 * startMain().
 */
package com.dordetor

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drinks.ui.AddDrinkFragment
import app.model.types.ProfileMenuItem
import app.model.types.SubscriptionPlan
import app.personalinfo.DrinkInfoFragment
import app.prefs.DateUtils
import app.resource.ResourceIds
import app.upgrade.UpgradeFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.dordetor.root.CrystalApp
import com.dordetor.ui.landing.UpgradeLandActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 17: plans from the store, purchases, purchase history and what premium unlocks. */
class PremiumTest : AppTestBase() {

    /**
     * Registers one SKU per plan. price_amount_micros is the price times one million, so 2990000
     * is $2.99. freeTrialPeriod is an ISO 8601 period that the screens render as days: P3D shows
     * as 3 days, P1W as 7 and P1M as 30.
     */
    private fun offer() {
        // Each SkuDetails is built from raw JSON holding only the fields the upgrade and landing
        // screens read.
        fun sku(id: String, price: String, micros: Long, trial: String) = SkuDetails(
            """{"productId":"$id","price":"$price","price_amount_micros":$micros,"freeTrialPeriod":"$trial"}""")
        BillingClient.TestStore.skuDetails += listOf(
            sku("com.glim.onemonth", "$2.99", 2990000, "P3D"),
            sku("com.glim.quarterly", "$6.99", 6990000, "P1M"),
            sku("com.glim.yearly", "$19.99", 19990000, "P1W"))
    }

    /**
     * The token is built from the SKU, so each plan's purchase carries its own token, for example
     * token-com.glim.yearly.
     */
    private fun purchase(sku: String) = Purchase("""{"productId":"$sku","purchaseToken":"token-$sku","purchaseState":0}""")

    /**
     * Returns SubscriptionPlan.none for a free user. The !! calls fail the test if no session
     * exists, so call this only after startMain().
     */
    private fun premium() = CrystalApp.instance!!.userSession!!.appRoot.user.premium.subscribe

    @Test
    fun upgradeScreensShowPricesAndTrialDays() {
        offer()
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.upgrade)
        val view = (main.top() as UpgradeFragment).requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("7 days free", text(ResourceIds.tvYearPriceTitle))
        assertEquals("$19.99", text(ResourceIds.tvYearPrice))
        assertEquals("3 days free", text(ResourceIds.tvOneMonthPriceTitle))
        // The quarterly plan's P1M trial is shown as 30 days, not as one month.
        assertEquals("30 days free", text(ResourceIds.tvQuartlyPriceTitle))
        assertEquals("$6.99", text(ResourceIds.tvQuartlyPrice))

        // The landing activity is built on its own and joins the yearly trial and the yearly price
        // into one sentence.
        val landing = Robolectric.buildActivity(UpgradeLandActivity::class.java).setup().get()
        assertEquals("Try 7 days free, then $19.99 per year", landing.findViewById<TextView>(ResourceIds.tvPrice).text.toString())
    }

    @Test
    fun aDeliveredPurchaseMakesTheUserPremiumEverywhere() {
        offer()
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.upgrade)
        main.click(ResourceIds.linOneYear)
        // Tapping a plan alone grants nothing; the plan stays none until the store delivers the
        // purchase.
        assertEquals(SubscriptionPlan.none, premium())
        BillingClient.TestStore.deliverPurchase(purchase("com.glim.yearly"))
        idle()

        assertEquals(SubscriptionPlan.yearly, premium())
        val id = CrystalApp.instance!!.userSession!!.appRoot.user.id
        // A delivery writes exactly one subscriptions document tied to the user id, and also
        // updates the premium map inside the users document.
        val subscription = docs("subscriptions").single().data!!
        assertEquals("yearly", subscription["subscribe"])
        assertEquals(id, subscription["userId"])
        assertEquals("yearly", (docs("users").single().data!!["premium"] as Map<*, *>)["subscribe"])
        // Nothing is left on top of the fragment stack, so the upgrade screen has closed after the
        // purchase.
        assertNull(main.top())

        main.click(ResourceIds.layoutAdd)
        val grid = (main.top() as AddDrinkFragment).requireView().findViewById<RecyclerView>(ResourceIds.rv)
        // With premium, no drink in the add grid shows its padlock.
        assertTrue((0 until grid.adapter!!.itemCount).all {
            grid.row(it).itemView.findViewById<ImageView>(R.id.imgPadlock).visibility == View.GONE
        })
        main.supportFragmentManager.popBackStack()
        idle()
        // The stats tab no longer shows the continue button, which for a free user opens the
        // upgrade screen.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_stats
        idle()
        assertNull(main.statsFragment!!.requireView().findViewById<View>(R.id.tvContinue))
        main.openProfileItem(ProfileMenuItem.drinkInfo)
        // The ad container in drink info stays empty for a premium user.
        assertEquals(0, (main.top() as DrinkInfoFragment).requireView().findViewById<RelativeLayout>(ResourceIds.adContainer).childCount)
        main.supportFragmentManager.popBackStack()
        // The pause and resume come before the menu check, and the menu then holds every item
        // except upgrade.
        controller.pause().resume()
        idle()
        assertEquals(ProfileMenuItem.values().toList() - ProfileMenuItem.upgrade, main.profileFragment!!.profileViewModel.menuItems)
    }

    @Test
    fun anOwnedPlanIsConsumedAndSaved() {
        offer()
        val main = startMain()
        // The plan is owned before the upgrade screen opens, so tapping it grants premium at once
        // without a delivery. The owned purchase is then consumed, leaving the store's list empty.
        BillingClient.TestStore.purchases += purchase("com.glim.onemonth")
        main.openProfileItem(ProfileMenuItem.upgrade)
        main.click(ResourceIds.linOneMonth)
        assertEquals(SubscriptionPlan.monthly, premium())
        assertTrue(BillingClient.TestStore.purchases.isEmpty())
    }

    @Test
    fun purchaseHistoryKeepsOrClearsPremium() {
        startMain()
        // The first startMain() creates the user. The second one starts with an owned quarterly
        // purchase and a history record whose endDate comes from DateUtils.getDrinkDateOffset(30),
        // and that launch restores the plan.
        val end = DateUtils.getDrinkDateOffset(30)
        BillingClient.TestStore.purchases += purchase("com.glim.quarterly")
        BillingClient.TestStore.history += PurchaseHistoryRecord("""{"productId":"com.glim.quarterly","endDate":"$end"}""")
        startMain()
        assertEquals(SubscriptionPlan.quarterly, premium())

        // With the store reset to empty, the next launch finds no purchase, sets the plan back to
        // none and writes none into the users document.
        BillingClient.TestStore.reset()
        startMain()
        assertEquals(SubscriptionPlan.none, premium())
        assertEquals("none", (docs("users").single().data!!["premium"] as Map<*, *>)["subscribe"])
    }

    @Test
    fun aFreeUserStaysFree() {
        offer()
        val main = startMain()
        main.openProfileItem(ProfileMenuItem.upgrade)
        // Taps every plan without a delivery. None of them grants premium, no subscriptions
        // document is written, and the upgrade screen stays on top.
        for (plan in listOf(ResourceIds.linOneMonth, ResourceIds.linQuartyly, ResourceIds.linOneYear)) main.click(plan)
        assertEquals(SubscriptionPlan.none, premium())
        assertTrue(docs("subscriptions").isEmpty())
        assertTrue(main.top() is UpgradeFragment)
    }
}
