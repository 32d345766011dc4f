/*
 * Shows a grid of drinks to pick from and hands the picked drink to MainActivity's drink dialog
 * for the day in selectedDay. onCreateView reads the arguments that newInstance writes. It then
 * enables every drink for subscribers, or, when not locked, the drinks named in the session's
 * temporaryDrinks. Each tap goes to the drink dialog, the upgrade screen or a watch-ad dialog. For
 * drink type 2 it also shows an alcohol grid and a favourites row that follows drinkedList in the
 * activity-scoped DrinkedViewModel. Tapping a favourite calls saveFavourite, which stores a new
 * Drinked record, updates the session total and closes the screen.
 */
package app.drinks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ResourceIds
import app.callback.ActionCallback
import app.callback.CompletionCallback
import app.callback.DrinkActionListener
import app.prefs.DrinkedViewModel
import app.prefs.UserPrefs
import app.prefs.DateUtils
import app.model.types.UnitSystem
import app.adapter.DrinkChooseAdapter
import app.adapter.DrinkSelectAdapter
import app.adapter.FavouriteAdapter
import app.upgrade.UpgradeFragment
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.model.Drink
import com.dordetor.model.DrinkInfo
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp
import java.util.Calendar
import kotlin.math.roundToInt

class AddDrinkFragment : Fragment() {

    private lateinit var drinkAdapter: DrinkSelectAdapter
    /**
     * Drink type read from the arguments; it is -1 only until onCreateView reads them. The value 2
     * turns on the favourites and alcohol sections.
     */
    private var drinkType = -1
    /**
     * Passed on to showDrinkDialog. It is set only by newInstance and is kept in this field, not
     * in the arguments.
     */
    private var drinkListener: ActionCallback? = null
    /**
     * When true, a disabled drink opens the upgrade screen instead of the watch-ad dialog, and
     * temporary drinks stay disabled.
     */
    private  var isLocked = false
    /**
     * Defaults to today's date in the database format. newInstance overwrites it and keeps it in
     * the arguments bundle, with "type" and isLocked, for a recreated screen.
     */
    var  selectedDay = DateUtils.getTodayDbDate()
    private lateinit var drinkAmountViewModel: DrinkedViewModel

    companion object {

        /**
         * Create the fragment through this method: onCreateView force-reads the arguments written
         * here, so opening a fragment built without arguments throws.
         */
        fun newInstance(type: Int, isLocked: Boolean, selectedDay: String, drinkListener: ActionCallback?): AddDrinkFragment {
            val bottomSheet = AddDrinkFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("isLocked", isLocked)
            args.putString("selectedDay", selectedDay)
            bottomSheet.drinkListener = drinkListener
            bottomSheet.isLocked = isLocked
            bottomSheet.selectedDay = selectedDay

            bottomSheet.arguments = args
            return bottomSheet
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_drink, container, false)

        // getInt returns 0 if the key is missing; the !! throws only when there is no arguments
        // bundle at all.
        drinkType = arguments?.getInt("type")!!
        isLocked = arguments!!.getBoolean("isLocked")
        // Falls back to the current value, today's date by default, when the key is absent.
        selectedDay = arguments!!.getString("selectedDay", selectedDay)

        // Scoped to the hosting activity, so this is the same DrinkedViewModel instance that other
        // fragments of that activity get; saveFavourite posts to it.
        drinkAmountViewModel = ViewModelProviders.of(activity!!).get(DrinkedViewModel::class.java)

        CrystalApp.instance!!.adsManager?.showInterstitial()

        view.findViewById<TextView>(ResourceIds.tvHeaderTitle).text = getString(R.string.select_a_drink)
        view.findViewById<ImageButton>(ResourceIds.imgBtnBack).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                fragmentManager?.popBackStack()
            }
        })

        var tempDrinksList = Drink.listDrink()

        // Subscribers get every drink enabled, so the temporary-drink pass below changes nothing
        // for them.
        if (CrystalApp.instance!!.userSession!!.isSubscribed()) {
            for (i in 0 until tempDrinksList.size) {
                tempDrinksList[i].isEnable = true
            }
        }

        // Unlock the drinks that were enabled temporarily
        if (!isLocked && CrystalApp.instance!!.userSession!!.temporaryDrinks?.isNotEmpty() == true) {
            for (i in 0 until tempDrinksList.size) {
                for (x in 0 until CrystalApp.instance!!.userSession!!.temporaryDrinks.size) {
                    // Matches by name content; for example, a drink named "Tea" is enabled when
                    // any temporary entry has drink "Tea".
                    if (tempDrinksList[i].name.contentEquals(CrystalApp.instance!!.userSession!!.temporaryDrinks[x].drink)) {
                        tempDrinksList[i].isEnable = true
                    }
                }
            }
        }

        val drinkListener = object : DrinkActionListener {
            override fun onDrinkSelected(drink: DrinkInfo, isEnable: Boolean) {

                // Three outcomes: an enabled drink opens the amount dialog, a disabled drink while
                // locked opens UpgradeFragment, and a disabled drink while unlocked offers a
                // watch-ad dialog.
                if (isEnable) {
                    ((requireContext()) as MainActivity).showDrinkDialog(drink, drinkType, selectedDay, this@AddDrinkFragment.drinkListener)
                } else {

                    if (isLocked) {

                        (context as MainActivity).replaceFragment(UpgradeFragment())
                    } else {
                        ((requireContext()) as MainActivity).showWatchAdDialog(drink, object:
                            CompletionCallback {
                            override fun onCompleted() {
                                // Flips the tapped item itself so the grid shows it as unlocked
                                // after the refresh below; only rv is refreshed, not rvAlcohol.
                                drink.isEnable = true
                                ((requireContext()) as MainActivity).showDrinkDialog(drink, drinkType, selectedDay, this@AddDrinkFragment.drinkListener)
                                view.findViewById<RecyclerView>(ResourceIds.rv).adapter?.notifyDataSetChanged()
                            }
                        })
                    }
                }
            }
            override fun onDismiss() {
            }

            override fun onAmountChanged(position: Int, isFirst: Boolean) {
            }

        }

        drinkAdapter = DrinkSelectAdapter(requireContext(), tempDrinksList, drinkListener)
        view.findViewById<RecyclerView>(ResourceIds.rv).adapter = drinkAdapter
        view.findViewById<RecyclerView>(ResourceIds.rv).layoutManager = GridLayoutManager(requireContext(), 3)
        view.findViewById<RecyclerView>(ResourceIds.rvAlcohol).layoutManager = GridLayoutManager(requireContext(), 3)
        view.findViewById<RecyclerView>(ResourceIds.rvAlcohol).adapter = DrinkChooseAdapter(requireContext(), Drink.alcholosDrinkList(), drinkListener)

        if (drinkType == 2) {   // Favourites are shown only for drink type 2
            // Initial contents of the row; each drinkedList update replaces them.
            var favouriteList = CrystalApp.instance!!.userSession!!.getFavoriteDrinks()

            // Registered before the FavouriteAdapter is attached below. LiveData delivers only
            // once the view lifecycle is started, which happens after onCreateView returns, so by
            // then the cast finds the adapter.
            drinkAmountViewModel.drinkedList.observe(viewLifecycleOwner, Observer {

                it.let {
                    // The row shows the same list that its clicks read.
                    favouriteList = it
                    (view.findViewById<RecyclerView>(ResourceIds.rvFavourites).adapter as FavouriteAdapter).arrayList = it
                    view.findViewById<RecyclerView>(ResourceIds.rvFavourites).adapter!!.notifyDataSetChanged()
                }

            })

            view.findViewById<RecyclerView>(ResourceIds.rvFavourites).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<RecyclerView>(ResourceIds.rvFavourites).adapter = FavouriteAdapter(requireContext(), favouriteList, object : DrinkActionListener {
                override fun onDrinkSelected(drink: DrinkInfo, isEnable: Boolean) {

                }

                override fun onAmountChanged(position: Int, isFirst: Boolean) {

                    if (isFirst) {   // Save the favourite as drinked, else open the upgrade screen
                        // position indexes the list most recently delivered by the observer, which
                        // is the same list the adapter shows.
                        saveFavourite(favouriteList[position])
                    } else {
                        (context as MainActivity).replaceFragment(UpgradeFragment())
                    }
                }

                override fun onDismiss() {
                }
            })
        } else { // Hide the favourites and alcohol sections
            view.findViewById<LinearLayout>(ResourceIds.layoutHeaderFavourties).visibility = View.GONE
            view.findViewById<LinearLayout>(ResourceIds.layoutAlcohol).visibility = View.GONE
            view.findViewById<RecyclerView>(ResourceIds.rvAlcohol).visibility = View.GONE
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Records a favourite again as a new drink on selectedDay. For example, a favourite with
     * amount 500 and coefficient 0.8 gives a new record with amount 400 and realAmount 500.
     */
    fun saveFavourite(drinked: Drinked) {
        val realAmount = drinked.amount
        var amount: Double = (realAmount * drinked.drink.info().coefficient)
        val favouriteName = drinked.drink.info().name
        // Shadows the parameter. Everything read from the favourite must come before this line,
        // because after it drinked refers to the new record.
        val drinked = Drinked()
        drinked.drink = Drink.getDrink(favouriteName)
        val instance = Calendar.getInstance()
        // Seconds since the epoch, stored as text.
        drinked.timestamp = (instance.timeInMillis / 1000).toString()
        drinked.amount = amount.toFloat()
        drinked.realAmount = realAmount
        drinked.date = DateUtils.toDrinkDate(selectedDay)
        drinked.dbDate = selectedDay

        drinked.userId =  CrystalApp.instance!!.userSession!!.appRoot.user.id
        drinked.week = DateUtils.getWeekOfYear(selectedDay)
        drinked.month = DateUtils.getMonthOfDate(selectedDay)
        // Week, month and year all come from selectedDay (yyyy-MM-dd).
        drinked.year = selectedDay.take(4)

        // Truncates the amount, so 400.7 becomes 400; in metric this whole number is what gets
        // added to the session total.
        var intAmount = drinked.amount.toInt()

        if (CrystalApp.instance!!.userSession!!.appRoot.user.measure == UnitSystem.imperial.toString()) { // Convert to Ounces
            // Divides the whole-number amount by 29.574 millilitres per US fluid ounce, e.g. 500 /
            // 29.574 ≈ 16.9, before rounding it.
            intAmount = (drinked.amount.toInt() / 29.574).roundToInt()
        }

        // Only an entry for today goes into the in-memory list and the running total; an entry for
        // another day is still saved below but leaves the total unchanged.
        if (selectedDay == DateUtils.getTodayDbDate()) {
            CrystalApp.instance!!.userSession!!.appRoot.user.drinked.add(drinked) // Added drink in list
            CrystalApp.instance!!.userSession!!.amount += intAmount
        }

        // Runs for every day, including past days, when the user object was not changed above.
        UserPrefs.saveUser(CrystalApp.instance!!.userSession!!.appRoot.user) // Save user drinked list
        // Adds the single record, then saves the whole list; if firebaseDbManager is null, both
        // calls are skipped.
        CrystalApp.instance?.firebaseDbManager?.addDrinked(drinked)
        CrystalApp.instance?.firebaseDbManager?.saveDrinkedList() // Save user drink list

        // Publishes the session total as text, truncated to a whole number; postValue also works
        // off the main thread.
        drinkAmountViewModel.dateText.postValue(CrystalApp.instance!!.userSession!!.amount.toInt().toString())

        // Closes this screen after saving and returns to whatever is below it on the back stack.
        fragmentManager?.popBackStack()
    }
}
