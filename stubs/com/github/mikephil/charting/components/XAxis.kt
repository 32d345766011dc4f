// Stand-in for MPAndroidChart's XAxis: the horizontal axis, settings kept as plain fields.
package com.github.mikephil.charting.components

import android.graphics.DashPathEffect
import com.github.mikephil.charting.formatter.ValueFormatter

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    var position: XAxisPosition = XAxisPosition.BOTTOM
    var labelCount: Int = 6
    var valueFormatter: ValueFormatter? = null

    var isDrawGridLinesEnabled: Boolean = true
        private set
    var isDrawAxisLineEnabled: Boolean = true
        private set
    var isDrawGridLinesBehindDataEnabled: Boolean = true
        private set
    var axisLineDashPathEffect: DashPathEffect? = null
        private set

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setDrawGridLinesBehindData(enabled: Boolean) {
        isDrawGridLinesBehindDataEnabled = enabled
    }

    fun setAxisLineDashedLine(effect: DashPathEffect?) {
        axisLineDashPathEffect = effect
    }
}
