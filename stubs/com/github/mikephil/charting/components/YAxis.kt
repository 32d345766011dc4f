// Stand-in for MPAndroidChart's YAxis: a vertical axis, settings kept as plain fields.
package com.github.mikephil.charting.components

import android.graphics.DashPathEffect

class YAxis : AxisBase() {
    var gridDashPathEffect: DashPathEffect? = null
        private set

    /** Grid lines drawn as dashes of [lineLength] with gaps of [spaceLength], starting at [phase]. */
    fun enableGridDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        gridDashPathEffect = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }
}
