// Stand-in for MPAndroidChart's YAxis: a vertical axis; its dashed grid is ignored.
package com.github.mikephil.charting.components

class YAxis : AxisBase() {
    /** Grid lines drawn as dashes of [lineLength] with gaps of [spaceLength], starting at [phase]. */
    fun enableGridDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
    }
}
