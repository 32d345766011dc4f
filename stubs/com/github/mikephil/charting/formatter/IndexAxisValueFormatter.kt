// Stand-in for MPAndroidChart's IndexAxisValueFormatter: the label at the rounded index, or "".
package com.github.mikephil.charting.formatter

import kotlin.math.roundToInt

class IndexAxisValueFormatter(values: Collection<String>) : ValueFormatter() {
    /** The labels, by x index. */
    val values: List<String> = ArrayList(values)

    override fun getFormattedValue(value: Float): String {
        val index = value.roundToInt()
        return if (index in values.indices) values[index] else ""
    }
}
