/*
 * Shows the subscription upgrade screen and starts purchases. onCreateView wires the back button
 * and the three plan rows to UpgradeClickListener instances keyed by index. It then fills each
 * plan's price and free-trial text from the billing manager's SkuDetails list, matched by product
 * id. Tapping a plan launches the billing flow with this fragment as the RefreshCallback, and
 * onRefresh pops the fragment off the back stack. Prices are read only once, when the view is
 * created.
 */
package app.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callback.RefreshCallback
import app.model.types.SubscriptionPlan
import app.resource.ResourceIds
import com.android.billingclient.api.SkuDetails
import com.dordetor.R
import com.dordetor.root.CrystalApp
import java.text.NumberFormat

class UpgradeFragment() : Fragment(), RefreshCallback {

    private var skuDetails = arrayListOf<SkuDetails>()


    /**
     * Index 0 goes back, 1 buys quarterly, 2 yearly and 3 monthly; any other index does nothing.
     */
    class UpgradeClickListener(private val index: Int, private val fragment: UpgradeFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    fragment.fragmentManager?.popBackStack()
                }
                1 -> {
                    CrystalApp.instance!!.billingManager!!.launchBillingFlow(
                            fragment.requireActivity(),
                            "com.glim.quarterly",
                            SubscriptionPlan.quarterly,
                            fragment
                    )
                }
                2 -> {
                    CrystalApp.instance!!.billingManager!!.launchBillingFlow(
                            fragment.requireActivity(),
                            "com.glim.yearly",
                            SubscriptionPlan.yearly,
                            fragment
                    )
                }
                3 -> {
                    CrystalApp.instance!!.billingManager!!.launchBillingFlow(
                            fragment.requireActivity(),
                            "com.glim.onemonth",
                            SubscriptionPlan.monthly,
                            fragment
                    )
                }
            }
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_upgrade, container, false)!!
        view.findViewById<TextView>(ResourceIds.tvHeaderTitle).text = getString(R.string.unlock_all_features)


        val btnBack = view.findViewById<ImageButton>(ResourceIds.imgBtnBack)
        btnBack.setOnClickListener(UpgradeClickListener(0, this))


        val billingManager = CrystalApp.instance!!.billingManager!!
        // The list is taken as it stands now; any product missing from it leaves its price views
        // unchanged.
        skuDetails = billingManager.skuDetailsList

        view.findViewById<LinearLayout>(ResourceIds.linQuartyly).setOnClickListener(UpgradeClickListener(1, this))
        view.findViewById<LinearLayout>(ResourceIds.linOneYear).setOnClickListener(UpgradeClickListener(2, this))
        view.findViewById<LinearLayout>(ResourceIds.linOneMonth).setOnClickListener(UpgradeClickListener(3, this))

        skuDetails.forEach { skuDetails ->
            val currencyFormatter = NumberFormat.getInstance()
            val price = skuDetails.price
            // priceAmountMicros counts millionths of the currency unit, and integer division drops
            // the fraction, e.g. 29990000 becomes 29, which the default-locale NumberFormat then
            // parses back.
            val priceFloat = currencyFormatter.parse(skuDetails.priceAmountMicros.div(1000000).toString()).toFloat()
            if (skuDetails.sku == "com.glim.onemonth") {
                view.findViewById<TextView>(ResourceIds.tvOneMonthPriceTitle).text = formatFreeTrial(skuDetails.freeTrialPeriod)
                view.findViewById<TextView>(ResourceIds.tvOneMonthPrice).text = price
            } else if (skuDetails.sku == "com.glim.yearly") {
                view.findViewById<TextView>(ResourceIds.tvYearPriceTitle).text = formatFreeTrial(skuDetails.freeTrialPeriod)
                view.findViewById<TextView>(ResourceIds.tvYearPrice).text = price
                // For example, a yearly price of 29 gives about 2.42 per month, worked out from
                // the truncated whole-unit price.
                val monthPrice = priceFloat / 12
                view.findViewById<TextView>(ResourceIds.tvSubYearPrive).text = String.format("", monthPrice) + ""

            } else if (skuDetails.sku == "com.glim.quarterly") {
                view.findViewById<TextView>(ResourceIds.tvQuartlyPriceTitle).text = formatFreeTrial(skuDetails.freeTrialPeriod)
                view.findViewById<TextView>(ResourceIds.tvQuartlyPrice).text = price
                // Same per-month split for the three-month plan, e.g. 12 gives 4.0.
                val monthPrice = priceFloat / 3
                view.findViewById<TextView>(ResourceIds.tvSubQuartlyPrice).text = String.format("", monthPrice) + ""
            }


        }


        return view
    }

    /**
     * Turns a free-trial period string such as "P1W" or "P3D" into the free_days text. Week counts
     * 1, 2 and 4 become 7, 15 and 30 days, and other week counts fall through to the day and month
     * checks. An empty or unmatched string gives "".
     */
    fun formatFreeTrial(s: String): String {
        if (s.contains("W")) {
            // The count sits right before the matched unit
            val start = s.indexOf("W") - 1
            val end = s.indexOf("W")
            // Only the single character before W is read, e.g. "P1W" yields substring(1, 2) = "1".
            val count = s.substring(start, end).toInt()
            if (count == 1) {
                val days = "7"
                return String.format(getString(R.string.free_days), days)
            }
            if (count == 2) {
                val days = "15"
                return String.format(getString(R.string.free_days), days)
            }
            if (count == 4) {
                val days = "30"
                return String.format(getString(R.string.free_days), days)
            }
        }
        if (s.contains("D")) {
            // Only the character at index 1 is taken as the day count, so "P3D" gives "3".
            val days = s[1].toString()
            return String.format(getString(R.string.free_days), days)
        }
        if (s.contains("M")) {
            // Any month period is shown as 30 days whatever its count.
            val days = "30"
            return String.format(getString(R.string.free_days), days)
        }
        return ""
    }

    /**
     * Leaves the upgrade screen when the RefreshCallback fires; launchBillingFlow was handed this
     * fragment as that callback.
     */
    override fun onRefresh() {
        this.fragmentManager?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
