// Stand-in for MPAndroidChart's BarChart: a plain view that keeps the data and components it is
// given; its drawing switches are accepted and ignored.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class BarChart : View {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Starts as an empty BarData (no data sets), so `dataSetCount` reads 0 before any is set. */
    var data: BarData = BarData(emptyList())

    val description: Description = Description()
    val legend: Legend = Legend()
    val xAxis: XAxis = XAxis()
    val axisLeft: YAxis = YAxis()
    val axisRight: YAxis = YAxis()

    /**
     * Ignored: no bar is ever tapped or selected here, so the listener is never called.
     */
    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) {
    }

    fun setDrawBarShadow(enabled: Boolean) {
    }

    fun setDrawValueAboveBar(enabled: Boolean) {
    }

    fun setDrawGridBackground(enabled: Boolean) {
    }

    fun setScaleEnabled(enabled: Boolean) {
    }

    /** Nothing is derived from the data here; only asks for a redraw. */
    fun notifyDataSetChanged() {
        invalidate()
    }
}
