// Stand-in for MPAndroidChart's Entry: one (x, y) point of a chart.
package com.github.mikephil.charting.data

open class Entry(val x: Float, val y: Float)
