// Stand-in for MPAndroidChart's IBarDataSet: read access to the bars of one data set.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.BarEntry

interface IBarDataSet {
    /** The bars, in the order given. */
    val values: List<BarEntry>
}
