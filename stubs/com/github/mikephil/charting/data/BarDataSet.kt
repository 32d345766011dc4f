// Stand-in for MPAndroidChart's BarDataSet: a labelled list of bars plus its styling flags.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarDataSet(values: List<BarEntry>, val label: String) : IBarDataSet {
    override var values: List<BarEntry> = ArrayList(values)
        set(value) {
            field = ArrayList(value)
        }

    var isDrawValuesEnabled: Boolean = true
        private set
    var isDrawIconsEnabled: Boolean = true
        private set
    var gradientStartColor: Int = 0
        private set
    var gradientEndColor: Int = 0
        private set

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun setDrawIcons(enabled: Boolean) {
        isDrawIconsEnabled = enabled
    }

    fun setGradientColor(startColor: Int, endColor: Int) {
        gradientStartColor = startColor
        gradientEndColor = endColor
    }
}
