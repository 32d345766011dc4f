// Stand-in for MPAndroidChart's BarEntry: one bar, x is its slot and y its height.
package com.github.mikephil.charting.data

/**
 * x is dropped, where MPAndroidChart's entry keeps it.
 */
class BarEntry(x: Float, y: Float) : Entry(y)
