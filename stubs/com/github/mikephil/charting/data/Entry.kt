// Stand-in for MPAndroidChart's Entry: one point of a chart; only its y is kept.
package com.github.mikephil.charting.data

open class Entry(val y: Float)
