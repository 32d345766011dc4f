// Stand-in for MPAndroidChart's AxisBase: settings both chart axes take, kept as plain fields.
package com.github.mikephil.charting.components

abstract class AxisBase : ComponentBase() {
    var textColor: Int = 0
    var isGranularityEnabled: Boolean = false

    var isDrawLabelsEnabled: Boolean = true
        private set

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }
}
