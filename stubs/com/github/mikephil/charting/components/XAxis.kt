// Stand-in for MPAndroidChart's XAxis: the horizontal axis, settings kept as plain fields
// or ignored.
package com.github.mikephil.charting.components

import android.graphics.DashPathEffect
import com.github.mikephil.charting.formatter.ValueFormatter

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    /**
     * Defaults to BOTTOM, where MPAndroidChart's XAxis defaults to TOP.
     */
    var position: XAxisPosition = XAxisPosition.BOTTOM
    var labelCount: Int = 6
    var valueFormatter: ValueFormatter? = null

    fun setDrawGridLines(enabled: Boolean) {
    }

    fun setDrawAxisLine(enabled: Boolean) {
    }

    fun setDrawGridLinesBehindData(enabled: Boolean) {
    }

    fun setAxisLineDashedLine(effect: DashPathEffect?) {
    }
}
