// Stand-in for MPAndroidChart's BarDataSet: a list of bars; its label and styling are
// accepted and ignored.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarDataSet(values: List<BarEntry>, label: String) : IBarDataSet {
    override var values: List<BarEntry> = ArrayList(values)
        set(value) {
            field = ArrayList(value)
        }

    fun setDrawValues(enabled: Boolean) {
    }

    fun setDrawIcons(enabled: Boolean) {
    }

    fun setGradientColor(startColor: Int, endColor: Int) {
    }
}
