/*
 * Shows a full-screen upgrade offer made of a list of string-array rows and a price line built
 * from the billing manager's product details. It scans the loaded details for the
 * "com.glim.yearly" SKU and turns that product's free-trial period into a day count, which is
 * formatted with its price. One nested click listener serves two views, chosen by an index: index
 * 0 starts the monthly subscription purchase and index 1 goes on to the main screen. The billing
 * manager and app instance must already exist, or the non-null assertions throw.
 */
package com.dordetor.ui.landing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.resource.ResourceIds
import app.callback.RefreshCallback
import app.model.types.SubscriptionPlan
import app.adapter.UpgradeAdapter
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.root.CrystalApp

class UpgradeLandActivity : AppCompatActivity(), RefreshCallback {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_upgrade_landing)
        val array = resources.getStringArray(R.array.upgrade_land)
        val upgradeLandAdapter = UpgradeAdapter(this, array)
        findViewById<RecyclerView>(ResourceIds.rv).adapter = upgradeLandAdapter
        // The price line is filled only from details already present in the list. If the yearly
        // SKU is absent, the text view keeps its layout value.
        val billingManager = CrystalApp.instance!!.billingManager!!
        for (skuDetails in billingManager.skuDetailsList) {
            val price: String = skuDetails.price
            if (skuDetails.sku == "com.glim.yearly") {
                val tvPrice = findViewById<TextView>(ResourceIds.tvPrice)
                val freeTrialPeriod: String = skuDetails.freeTrialPeriod
                var trialText: String? = null
                // For a week-based period such as "P1W", the character just before "W" is read.
                // Here that is "1", which maps to "7" days, while 2 gives "15" and 4 gives "30".
                // Any other week count leaves trialText null.
                if (freeTrialPeriod.contains("W")) {
                    val arg = freeTrialPeriod.substring(freeTrialPeriod.indexOf("W", 0, false) - 1, freeTrialPeriod.indexOf("W", 0, false))
                    val parseInt = Integer.parseInt(arg)
                    if (parseInt == 1) {
                        val str = getString(R.string.free_days_land)
                        val arg2 = arrayOf<Any>("7", price)
                        trialText = String.format(str, *arg2)
                    } else if (parseInt == 2) {
                        val str = getString(R.string.free_days_land)
                        val arg2 = arrayOf<Any>("15", price)
                        trialText = String.format(str, *arg2)
                    } else if (parseInt == 4) {
                        val str = getString(R.string.free_days_land)
                        val arg3 = arrayOf<Any>("30", price)
                        trialText = String.format(str, *arg3)
                    }
                }
                // Falls back to these texts when no period above matched
                val priceText = trialText ?: if (freeTrialPeriod.contains("D")) {
                    val arg = freeTrialPeriod.substring(1)
                    val format = getString(R.string.free_days_land)
                    val arg2 = arrayOf<Any>(arg, price)
                    String.format(format, *arg2)
                } else if (freeTrialPeriod.contains("M")) {
                    val format = getString(R.string.free_days_land)
                    val arg2 = arrayOf<Any>("30", price)
                    String.format(format, *arg2)
                } else {
                    val format = getString(R.string.free_days_land)
                    val arg2 = arrayOf<Any>("10", price)
                    String.format(format, *arg2)
                }
                tvPrice.text = priceText
            }
        }
        // Index 0 and index 1 select the two behaviours inside UpgradeLandClickListener.onClick.
        findViewById<Button>(ResourceIds.btnFreeTrailer).setOnClickListener(UpgradeLandClickListener(0, this))
        findViewById<TextView>(ResourceIds.tvCont).setOnClickListener(UpgradeLandClickListener(1, this))
    }

    /**
     * Required by RefreshCallback; this activity does no work when the callback arrives.
     */
    override fun onRefresh() {
    }

    /**
     * Holds the activity so the click can start the billing flow or navigation from it. The index
     * fixes the action at construction time.
     */
    internal class UpgradeLandClickListener(private val index: Int, private val host: UpgradeLandActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            if (index != 0) {
                if (index != 1) {
                    throw NullPointerException()
                } else {
                    host.startActivity(Intent(host, MainActivity::class.java))
                    host.finish()
                }
            } else {
                val billingManager = CrystalApp.instance!!.billingManager!!
                // Passes the activity both as the context for the purchase flow and as the
                // RefreshCallback for its result.
                billingManager.launchBillingFlow(host, "com.glim.onemonth", SubscriptionPlan.monthly, host)
            }
        }
    }
}
