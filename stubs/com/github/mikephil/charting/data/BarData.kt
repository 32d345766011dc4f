// Stand-in for MPAndroidChart's BarData: the data sets a BarChart shows.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarData(dataSets: List<IBarDataSet>) {
    val dataSets: List<IBarDataSet> = ArrayList(dataSets)

    val dataSetCount: Int
        get() = dataSets.size

    /**
     * Throws on an index out of range, where MPAndroidChart returns null.
     */
    fun getDataSetByIndex(index: Int): IBarDataSet = dataSets[index]

    /** Nothing is cached from the entries here, so there is nothing to recompute. */
    fun notifyDataChanged() {
    }
}
