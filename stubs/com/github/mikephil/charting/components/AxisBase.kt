// Stand-in for MPAndroidChart's AxisBase: settings both chart axes take, kept as plain fields
// or ignored.
package com.github.mikephil.charting.components

abstract class AxisBase : ComponentBase() {
    var textColor: Int = 0
    var isGranularityEnabled: Boolean = false

    fun setDrawLabels(enabled: Boolean) {
    }
}
