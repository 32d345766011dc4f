/*
 * Shows drink statistics for one day, week or month as a bar chart, with a goal-progress bar, a
 * percentage and a daily average. The selected tab decides which period counter is used: dayLabel
 * for daily, weekOffset for weekly and monthOffset for monthly. The tab clicks, the previous/next
 * arrows and changes to the shared dateText all read that selection and ask StatsPresenter for the
 * matching period. updateChart and showRecords draw the data they are given. onCreateView must run
 * first, because it sets rootView and presenter and every other method dereferences them.
 */
package com.dordetor.ui.stats

import app.ads.StatsPresenter
import app.prefs.DateUtils
import app.prefs.DrinkedViewModel
import app.model.types.UnitSystem
import app.adapter.StatsAdapter
import app.upgrade.UpgradeFragment
import com.dordetor.MainActivity
import com.dordetor.R
import com.dordetor.model.StatsDrinkRecord
import com.dordetor.root.CrystalApp
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import kotlinx.android.synthetic.main.fragment_stats_chart.view.*
import kotlinx.android.synthetic.main.layout_stats.view.*
import kotlin.math.roundToInt

class StatsFragment : Fragment(), OnChartValueSelectedListener, View.OnClickListener {
    lateinit var adapter: StatsAdapter
    /**
     * Set in onCreateView to the current month parsed as an Int, for example "03" becomes 3. The
     * arrows then move it by one with no bounds check, so values below 1 or above 12 go to
     * showMonthStats as they are.
     */
    var monthOffset = 0
    var rootView: View? = null
    var presenter: StatsPresenter? = null
    var records = ArrayList<StatsDrinkRecord>()
    var monthLabel: String = ""
    /**
     * Holds an absolute week-of-year number rather than a distance from today: it starts at
     * getCurrentWeekOfYear and each arrow click moves it by one.
     */
    var weekOffset: Int = 0
    /**
     * A date string in the format DateUtils uses for the database, stepped a day at a time through
     * DateUtils.addDaysToDate.
     */
    var dayLabel: String = DateUtils.getTodayDbDate()
    lateinit var drinkAmountViewModel : DrinkedViewModel

    /**
     * Action 0 steps back and 1 steps forward within the selected tab, and 2 opens
     * UpgradeFragment. Any other action throws.
     */
    class ClickHandler(private val action: Int, private val fragment: StatsFragment) : View.OnClickListener {
        /**
         * Tabs are checked in daily, weekly, monthly order and the first selected one is moved; if
         * no tab is selected the click does nothing.
         */
        override fun onClick(view: View?) {
            when(action){
                0->{
                    if (fragment.rootView?.tvDaily?.isSelected!!) {
                        fragment.dayLabel = DateUtils.addDaysToDate(fragment.dayLabel, -1)
                        fragment.presenter?.showDayStats(fragment.dayLabel)
                    } else if (fragment.rootView?.tvWeekly?.isSelected!!) {
                        fragment.weekOffset--
                        fragment.presenter?.showWeekStats(fragment.weekOffset)
                    } else if (fragment.rootView?.tvMonthly?.isSelected!!) {
                        fragment.monthOffset--
                        fragment.monthLabel = DateUtils.getMonthNumber(fragment.monthOffset)
                        fragment.presenter?.showMonthStats(fragment.monthOffset)
                    }
                }
                1->{
                    // The same as action 0 with the direction reversed: one day, week or month
                    // forward.
                    fun next() {
                        if (fragment.rootView?.tvDaily?.isSelected!!) {
                            fragment.dayLabel = DateUtils.addDaysToDate(fragment.dayLabel, 1)
                            fragment.presenter?.showDayStats(fragment.dayLabel)
                        } else if (fragment.rootView?.tvWeekly?.isSelected!!) {
                            fragment.weekOffset++
                            fragment.presenter?.showWeekStats(fragment.weekOffset)
                        } else if (fragment.rootView?.tvMonthly?.isSelected!!) {
                            fragment.monthOffset++
                            fragment.monthLabel = DateUtils.getMonthNumber(fragment.monthOffset)
                            fragment.presenter?.showMonthStats(fragment.monthOffset)
                        }
                    }

                    next()
                }
                2->{
                    // Requires the host activity to be MainActivity; any other host makes this
                    // cast throw ClassCastException.
                    val context=fragment.context as MainActivity
                    context.replaceFragment(UpgradeFragment())
                }
                else->{
                    throw NullPointerException()
                }

            }

        }
    }
    /**
     * Replaces the stored list and attaches a new StatsAdapter on every call instead of updating
     * the existing one.
     */
    fun showRecords(records: ArrayList<StatsDrinkRecord>) {
        this.records=records

        adapter = StatsAdapter(requireContext(), this.records)
        rootView!!.rv.adapter = adapter
    }

    /**
     * Each tab label has a matching view* indicator, and both must be cleared together so that
     * exactly one pair stays selected afterwards.
     */
    fun clearTabSelection() {
        rootView!!.tvWeekly.isSelected = false
        rootView!!.tvDaily.isSelected = false
        rootView!!.tvMonthly.isSelected = false
        rootView!!.viewDaily.isSelected = false
        rootView!!.viewWeekly.isSelected = false
        rootView!!.viewMonthly.isSelected = false
    }

    /**
     * Clicking the tab that is already selected does nothing. Switching tabs keeps each tab's
     * counter, so returning to a tab shows the period it was last moved to, not the current one.
     */
    override fun onClick(view: View?) {
        val selected = view?.isSelected!!
        if (!selected) {
            clearTabSelection()

            when (view!!.id) {
                R.id.tvDaily -> {
                    rootView!!.tvDaily.isSelected = true
                    rootView!!.viewDaily.isSelected = true
                    presenter?.showDayStats(dayLabel)
                }
                R.id.tvMonthly -> {
                    rootView!!.tvMonthly.isSelected = true
                    rootView!!.viewMonthly.isSelected = true
                    presenter?.showMonthStats(monthOffset)
                }
                R.id.tvWeekly -> {
                    rootView!!.tvWeekly.isSelected = true
                    rootView!!.viewWeekly.isSelected = true
                    presenter?.showWeekStats(weekOffset)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Scoped to the activity, so dateText is the same LiveData instance that other fragments
        // of this activity can see.
        drinkAmountViewModel = ViewModelProviders.of(activity!!).get(DrinkedViewModel::class.java)

        rootView =  inflater.inflate(R.layout.fragment_stats_chart, container, false)
        presenter=StatsPresenter(requireContext(), this)

        rootView!!.chart1.setOnChartValueSelectedListener(this)
        rootView!!.chart1.setDrawBarShadow(false)
        rootView!!.chart1.setDrawValueAboveBar(false)

        rootView!!.chart1.description.isEnabled = false

        rootView!!.chart1.setDrawGridBackground(false)
        rootView!!.chart1.isClickable = false
        rootView!!.chart1.setScaleEnabled(false)

        val l = rootView!!.chart1.legend


        l.isEnabled = false
        // Daily is the starting tab, and the dateText observer and the arrows depend on one tab
        // always being selected.
        rootView!!.tvDaily.isSelected = true
        rootView!!.tvMonthly.isSelected = false
        rootView!!.tvWeekly.isSelected = false
        rootView!!.viewDaily.isSelected = true
        rootView!!.viewMonthly.isSelected = false
        rootView!!.viewWeekly.isSelected = false

        rootView!!.tvDaily.setOnClickListener(this)
        rootView!!.tvMonthly.setOnClickListener(this)
        rootView!!.tvWeekly.setOnClickListener(this)

        val xAxis = rootView!!.chart1.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setAxisLineDashedLine(DashPathEffect(floatArrayOf(1f, 1f), 1f))
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLinesBehindData(false)
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        xAxis.isGranularityEnabled = true


        val rightAxis = rootView!!.chart1.axisRight
        rightAxis.isEnabled = false

        val leftAxis = rootView!!.chart1.axisLeft
        leftAxis.enableGridDashedLine(10f, 1f, 1f)
        leftAxis.setDrawLabels(true)
        leftAxis.textColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        leftAxis.isGranularityEnabled = true

        monthLabel=DateUtils.getCurrentMonth()
        // Throws NumberFormatException if getCurrentMonth returns anything that is not a plain
        // number.
        monthOffset=monthLabel.toInt()

        weekOffset=DateUtils.getCurrentWeekOfYear()

        rootView!!.imgPrevious.setOnClickListener(ClickHandler(0,this))

        rootView!!.imgNext.setOnClickListener(ClickHandler(1,this))
        // LiveData delivers its current value once the fragment starts, if it already has one, so
        // this can also trigger the first load. After that, every dateText change reloads
        // whichever period is on screen.
        drinkAmountViewModel.dateText.observe(this, Observer<String> {
            if (rootView!!.tvDaily.isSelected) {
                presenter?.showDayStats(dayLabel)
            }
            else if (rootView!!.tvWeekly.isSelected) {
                presenter?.showWeekStats(weekOffset)
            }
            else if (rootView!!.tvMonthly.isSelected) {
                presenter?.showMonthStats(monthOffset)
            }
        })

        rootView!!.tvGoal.text=String.format(getString(R.string.goalDrink,CrystalApp.instance!!.userSession!!.getGoalText()))
        rootView!!.tvPercantage.text="Done 0 %"


        // Non-subscribers get the layout_stats panel added into the layout; its continue button
        // uses action 2 of ClickHandler to open UpgradeFragment.
        if (!CrystalApp.instance!!.userSession!!.isSubscribed()) {
            val preferencesView = layoutInflater.inflate(R.layout.layout_stats, null)
            rootView!!.layout.addView(preferencesView)
            preferencesView.tvContinue.setOnClickListener(ClickHandler(2,this))

        }

        return rootView
    }



    override fun onResume() {
        super.onResume()

    }
    /**
     * Only records with a positive amount count toward the total and toward days. For example,
     * amounts 500, 0 and 1500 give amount 2000 and days 2. In imperial units the total is divided
     * by 29.574 (millilitres per US fluid ounce), so 2000 becomes 67.63 and rounds to 68.
     */
    fun updateChart(isDay: Boolean, labels: ArrayList<String>, values: List<StatsDrinkRecord>) {
        var amount = 0
        var days = 0
        for (statsDrinkRecord in values) {
            if (statsDrinkRecord.amount!!.toInt() > 0) {
                amount += statsDrinkRecord.amount!!.toInt()
                days++
            }
        }
        val measure = CrystalApp.instance!!.userSession?.appRoot?.user?.measure

        if (measure == UnitSystem.imperial.toString()) {
            amount = (amount.toDouble() / 29.574).roundToInt()
        }

        // For a week or month the goal scales with the number of days that had drinks, so goal
        // 2000 with days 2 gives 4000 and 2000/4000 shows 50%. For a single day it is just the
        // user's goal.
        var goal = days * CrystalApp.instance!!.userSession!!.appRoot.user!!.goal
        if (isDay)goal= CrystalApp.instance!!.userSession!!.appRoot.user?.goal!!



        val chart = rootView!!.chart1

        // calculate percentage

        var percentage = 0
        if (amount > 0) {
            // The division is done in Float. A goal of 0 gives Infinity, and toInt turns that into
            // Int.MAX_VALUE.
            percentage = (amount.toFloat() / goal * 100).toInt()
            rootView!!.tvPercantage.text = "Done $percentage %"
            // Integer division over days with drinks only, so 2000 over 2 days shows 1000, while
            // days with zero amounts do not lower the average.
            val average = amount / days
            rootView!!.tvAverage.text = "$average" + CrystalApp.instance!!.userSession!!.getUnitLabel()
        }else{
            rootView!!.tvPercantage.text = "Done 0%"
            rootView!!.tvAverage.text = "0" + CrystalApp.instance!!.userSession!!.getUnitLabel()
        }
        // The cap is applied after the text is set, so the label can show more than 100% but the
        // progress bar width cannot go past the 100% width.
        if (percentage > 100) percentage = 100

        val width = requireActivity().resources.displayMetrics.widthPixels
        // Integer division happens first: with a width of 1080, 1080/100 gives 10, and at 50% the
        // bar is 500 px wide. Even at 100% the bar is 1000 px, not the full 1080.
        val newWidth = (width / 100) * percentage
        var params: RelativeLayout.LayoutParams = rootView!!.viewProgress.layoutParams as RelativeLayout.LayoutParams
        params.width = newWidth
        rootView!!.viewProgress.layoutParams = params

        val weekLabel = labels

        // The caller must pass an ArrayList, or this cast throws ClassCastException.
        val records= values as ArrayList<StatsDrinkRecord>

        val yVals1 = ArrayList<BarEntry>()

        for (i in records.indices)
        // Each bar's x is its list index, which the formatter below maps to a label. The height is
        // the raw record amount, not the imperial-converted total.
        yVals1.add(BarEntry(i.toFloat(), records[i].amount!!))

        val colorStart = ContextCompat.getColor(requireContext(),R.color.colorBarStart)
        val colorEnd= ContextCompat.getColor(requireContext(),R.color.colorPrimary)


        // After the first call the existing data set is reused and only its values are swapped, so
        // the gradient and draw settings from the else branch remain in place.
        if (chart.data != null && chart.data.dataSetCount > 0) {

            val set1 = chart.data.getDataSetByIndex(0) as BarDataSet

            set1.values = yVals1

            chart.data.notifyDataChanged()

            chart.notifyDataSetChanged()

        } else {
            val set1: BarDataSet
            set1 = BarDataSet(yVals1, "")
            set1.setDrawValues(false)
            set1.setDrawIcons(false)
            set1.setGradientColor(colorStart, colorEnd)
            val dataSets = ArrayList<IBarDataSet>()

            dataSets.add(set1)

            val data = BarData(dataSets)
            chart.data = data
        }
        // With more than 8 labels, only a third are shown, kept between 2 and 25; 31 labels give
        // 10. With 8 or fewer, all are shown, with a minimum of 2, so 7 stays 7 and 1 becomes 2.
        if (weekLabel.size>8) {
            rootView!!.chart1.xAxis.labelCount =
                if ((weekLabel.size / 3) >= 25) 25 else if ((weekLabel.size / 3) < 2) 2 else weekLabel.size / 3;
        } else {
            rootView!!.chart1.xAxis.labelCount =
                if (weekLabel.size > 25) 25 else if ((weekLabel.size) < 2) 2 else weekLabel.size;
        }

        // Maps each bar's x index to the label string at that position in labels.
        rootView!!.chart1.xAxis.valueFormatter = IndexAxisValueFormatter(weekLabel)

        // Recalculates the chart's bounds from the new entries, then redraws it.
        chart.notifyDataSetChanged()
        rootView!!.chart1.invalidate()
    }


    /**
     * Bar selection is received here but causes no action.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
