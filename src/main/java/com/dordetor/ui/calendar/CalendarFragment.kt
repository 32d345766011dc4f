/*
 * Shows a month calendar and, for the selected day, the drinks loaded from the database, the
 * percentage of the user's daily goal and a progress bar scaled to screen width. Day clicks and
 * changes to the shared view model's dateText call loadDrinkedDaily with this fragment as
 * DrinkHistoryListener, and onDrinksLoaded then rebuilds the adapter and progress views.
 * selectedDate is the state shared by the click handler, the observer and the amount-change
 * handler, so it must be updated before each load.
 */
package com.dordetor.ui.calendar

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.callback.DrinkActionListener
import app.callback.DrinkHistoryListener
import app.model.types.UnitSystem
import app.prefs.CircleTextDrawer
import app.prefs.DateUtils
import app.prefs.DrinkedViewModel
import app.drinklist.DrinkSwipeCallback
import app.drinklist.DrinkListAdapter
import app.upgrade.UpgradeFragment
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.model.DrinkInfo
import com.dordetor.model.Drinked
import com.dordetor.root.CrystalApp
import app.util.UnitConverter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CalendarFragment : Fragment(), OnDayClickListener, DrinkHistoryListener {
    lateinit var homeViewModel: DrinkedViewModel
    var root: View? = null
    var drinkedList = ArrayList<Drinked>()
    var adapter: DrinkListAdapter? = null

    var events = ArrayList<EventDay>()
    var selectedDate = DateUtils.getTodayDbDate()
    /**
     * lazy defers requireContext until the first load, when the fragment is attached; the same
     * helper, holding this fragment as its listener, is reused for every load.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(DrinkSwipeCallback(this, requireContext())) }

    override fun onDrinksLoaded(arrayList: ArrayList<Drinked>) {
        // A load that ends after the screen is gone has nothing to show.
        if (view == null) return
        drinkedList = arrayList
        adapter = DrinkListAdapter(requireContext(), drinkedList, object : DrinkActionListener {
            override fun onDrinkSelected(drinkInfo: DrinkInfo, isGesture: Boolean) {

            }

            override fun onAmountChanged(position: Int, isGesture: Boolean) {
                // Days other than today are gated: an unsubscribed user gets the upgrade screen,
                // otherwise the day picker opens on selectedDate with a listener that ignores both
                // callbacks.
                if (!CrystalApp.instance!!.userSession!!.isSubscribed() && selectedDate != DateUtils.getTodayDbDate()) {
                    (context as MainActivity).replaceFragment(UpgradeFragment())
                } else {
                    (context as MainActivity).showDayPicker(
                        selectedDate,
                        object : DrinkHistoryListener {
                            override fun onLoadStarted() {

                            }

                            override fun onDrinksLoaded(arrayList: ArrayList<Drinked>) {

                            }

                        })
                }
            }

            override fun onDismiss() {
                (context as MainActivity).replaceFragment(UpgradeFragment())
            }

        })
        // A new adapter is attached on every load, so each day's list replaces the previous one.
        // The one swipe helper stays attached to the list.
        root!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter

        itemTouchHelper.attachToRecyclerView(root!!.findViewById<RecyclerView>(R.id.rv))
        // Only entries with a positive amount count, each converted with toInt before adding;
        // amounts 250, -100 and 300 give 550.
        var drinked = 0
        for (i in drinkedList) {
            if (i.amount.toInt() > 0) {
                drinked += i.amount.toInt()
            }
        }
        // The check compares the stored measure string with the enum constant's name; 550 becomes
        // about 18.6 before UnitConverter.convert turns it back into an Int.
        if (CrystalApp.instance!!.userSession?.appRoot?.user?.measure == UnitSystem.imperial.toString()){
            // millilitres to fluid ounces
            drinked = UnitConverter.convert(drinked / 29.574)
        }
        val goal = CrystalApp.instance!!.userSession!!.appRoot.user.goal

        var drinkPercantage: Int
        if (drinked > 0) {
            // The percentage is truncated: 550 against a goal of 2000 gives 27.5, shown as 27.
            drinkPercantage = ((drinked.toFloat() / goal.toFloat()) * 100).toInt()
            // The text shows the unclamped value, so it can exceed 100 while the bar below stops
            // at 100.
            root!!.findViewById<TextView>(R.id.tvPercantage).setText("Done " + drinkPercantage + " %")
        } else {
            root!!.findViewById<TextView>(R.id.tvPercantage).setText("Done 0%")
            drinkPercantage = 0
        }

        if (drinkPercantage > 100)
            drinkPercantage = 100
        val width = requireActivity().getResources().getDisplayMetrics().widthPixels
        val params = root!!.findViewById<RelativeLayout>(R.id.viewProgress).getLayoutParams() as RelativeLayout.LayoutParams

        // width / 100 is integer division done first: a 1080 px screen gives 10, so 27 % sets 270
        // px and 100 % sets 1000 px.
        params.width = width / 100 * drinkPercantage
        root!!.findViewById<RelativeLayout>(R.id.viewProgress).setLayoutParams(params)

        // An empty day shows the detail text instead of a blank list.
        if (drinkedList.size == 0) {
            root!!.findViewById<TextView>(R.id.tvDetailInfo).visibility = View.VISIBLE
        } else {
            root!!.findViewById<TextView>(R.id.tvDetailInfo).visibility = View.GONE
        }
    }

    /**
     * Resets the events to a single "D" marker on today, discarding any earlier marks; onDayClick
     * then adds the clicked day, so at most two days are marked.
     */
    fun updateCalendarEvents() {
        events = ArrayList<EventDay>()
        var calendar = Calendar.getInstance()
        val drawable: Drawable =
            CircleTextDrawer().createCircleLabel(context!!, "D")
        events.add(EventDay(calendar, drawable))

        root!!.findViewById<CalendarView>(R.id.calendarView).setEvents(events)
    }

    override fun onLoadStarted() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeViewModel =
            ViewModelProviders.of(activity!!).get(DrinkedViewModel::class.java)


        root = inflater.inflate(R.layout.fragment_calendar, container, false)
        CrystalApp.instance!!.eventManager.logScreenView("Takvim")

        root!!.findViewById<CalendarView>(R.id.calendarView).setSwipeEnabled(false)
        root!!.findViewById<CalendarView>(R.id.calendarView).setOnDayClickListener(this)
        root!!.findViewById<CalendarView>(R.id.calendarView).setHeaderVisibility(View.GONE)
        updateCalendarEvents()
        // The first load uses today, matching selectedDate's initial value.
        CrystalApp.instance!!.firebaseDbManager!!.loadDrinkedDaily(DateUtils.getTodayDbDate(), this)
        // The emitted string t is ignored and selectedDate is reloaded; LiveData also delivers its
        // current value on observe, which can repeat the load just made.
        homeViewModel.dateText.observe(viewLifecycleOwner,
            Observer<String> { t ->
                CrystalApp.instance!!.firebaseDbManager!!.loadDrinkedDaily(
                    selectedDate,
                    this
                )
            })
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDayClick(eventDay: EventDay) {
        // selectedDate is compared with getTodayDbDate() in the amount handler, so this pattern
        // must match that format.
        val myFormat = "yyyy-MM-dd"
        val dateFormat = SimpleDateFormat(myFormat)
        val selectedDateString = dateFormat.format(Date(eventDay.calendar.timeInMillis))

        updateCalendarEvents()
        val drawable: Drawable = CircleTextDrawer().createCircleLabel(context!!, "D")
        events.add(EventDay(eventDay.calendar, drawable))
        root!!.findViewById<CalendarView>(R.id.calendarView).setEvents(events)
        // Set before the load so the observer and the amount handler act on the clicked day.
        selectedDate = selectedDateString
        CrystalApp.instance!!.firebaseDbManager!!.loadDrinkedDaily(selectedDateString, this)
    }
}
