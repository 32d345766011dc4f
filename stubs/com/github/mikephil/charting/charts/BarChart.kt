// Stand-in for MPAndroidChart's BarChart: a plain view that keeps the data and settings it is given.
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
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Starts as an empty BarData (no data sets), so `dataSetCount` reads 0 before any is set. */
    var data: BarData = BarData(emptyList())

    val description: Description = Description()
    val legend: Legend = Legend()
    val xAxis: XAxis = XAxis()
    val axisLeft: YAxis = YAxis()
    val axisRight: YAxis = YAxis()

    var valueSelectedListener: OnChartValueSelectedListener? = null
        private set
    var isDrawBarShadowEnabled: Boolean = false
        private set
    var isDrawValueAboveBarEnabled: Boolean = true
        private set
    var isDrawGridBackgroundEnabled: Boolean = false
        private set
    var isScalingEnabled: Boolean = true
        private set

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) {
        valueSelectedListener = listener
    }

    fun setDrawBarShadow(enabled: Boolean) {
        isDrawBarShadowEnabled = enabled
    }

    fun setDrawValueAboveBar(enabled: Boolean) {
        isDrawValueAboveBarEnabled = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        isDrawGridBackgroundEnabled = enabled
    }

    fun setScaleEnabled(enabled: Boolean) {
        isScalingEnabled = enabled
    }

    /** Nothing is derived from the data here; only asks for a redraw. */
    fun notifyDataSetChanged() {
        invalidate()
    }
}
