/*
 * Shows today's drink records together with progress toward the user's goal. onCreateView inflates
 * the layout, shows an interstitial, fills the header, and asks the Firebase manager to load
 * today's records with this fragment as the listener. onDrinksLoaded then totals the records,
 * sizes the progress bar and installs a fresh adapter. DrinkSwipeCallback deletes from the same
 * drinks list and calls onDrinksLoaded again, so root must already be inflated whenever results
 * arrive.
 */
package app.drinks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.callback.DrinkHistoryListener
import app.adapter.DrinkRecordAdapter
import app.model.types.UnitSystem
import app.prefs.DateUtils
import com.dordetor.R
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp
import app.util.UnitConverter
import java.util.ArrayList

class DrinkRecordsFragment : Fragment(), DrinkHistoryListener {
    var adapter: DrinkRecordAdapter? = null
    /**
     * Shared with the adapter and with DrinkSwipeCallback, which removes entries from it by
     * adapter position.
     */
    var drinks = ArrayList<Drinked>()
    var root: View? = null
    override fun onLoadStarted() {
    }

    override fun onDrinksLoaded(arrayList: ArrayList<Drinked>) {
        this.drinks = arrayList
        var drinkSum = 0
        for (drink in arrayList) {
            // Sums the coefficient-scaled amounts, not realAmount, and truncates each one to an
            // integer first.
            drinkSum += drink.amount.toInt()
        }
        if (CrystalApp.instance!!.userSession?.appRoot?.user?.measure ==
            UnitSystem.imperial.toString()
        ) {
            drinkSum = UnitConverter.convertToInt(
                drinkSum.toDouble() / 29.574
            )
        }
        // For example, 1500 against a goal of 2000 gives 75. The label shows this raw value, which
        // can exceed 100.
        val percentage =
            (drinkSum.toFloat() / CrystalApp.instance!!.userSession!!.appRoot.user.goal * 100).toInt()
        root!!.findViewById<TextView>(R.id.tvPercantage).text = "Done $percentage %"
        val barPercentage = if (percentage > 100) 100 else percentage
        val width = requireActivity().resources.displayMetrics.widthPixels
        val params = root!!.findViewById<RelativeLayout>(R.id.viewProgress)
            .layoutParams as RelativeLayout.LayoutParams
        // The integer division runs first, so a 1080 px screen at 75 gives 10 * 75 = 750 px.
        params.width = width / 100 * barPercentage
        root!!.findViewById<RelativeLayout>(R.id.viewProgress).layoutParams = params
        // A new adapter is built on every load and on every swipe, replacing the previous one.
        adapter = DrinkRecordAdapter(requireContext(), drinks)
        root!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        root = inflater.inflate(R.layout.fragment_drink_records, container, false)
        CrystalApp.instance!!.adsManager?.showInterstitial()

        //Header
        root!!.findViewById<ImageButton>(R.id.imgBtnBack).setOnClickListener { fragmentManager?.popBackStack() }
        root!!.findViewById<TextView>(R.id.tvHeaderTitle).text =
            getString(R.string.drink_records)
        root!!.findViewById<TextView>(R.id.tvGoal).text = String.format(
            getString(R.string.goalDrink, CrystalApp.instance!!.userSession!!.getGoalText())
        )
        // Placeholder until onDrinksLoaded sets the real percentage.
        root!!.findViewById<TextView>(R.id.tvPercantage).text = "Done 0 %"
        CrystalApp.instance!!.firebaseDbManager!!.loadDrinkedDaily(DateUtils.getTodayDbDate(), this)
        //ItemTouchHelper
        val swipeHelper =
            ItemTouchHelper(DrinkSwipeCallback(this, requireContext()))
        swipeHelper.attachToRecyclerView(root!!.findViewById<RecyclerView>(R.id.rv))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
