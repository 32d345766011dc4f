// Stand-in for MPAndroidChart's IndexAxisValueFormatter: takes the x-axis labels by index; the
// stand-in chart draws no labels, so it keeps none.
package com.github.mikephil.charting.formatter

class IndexAxisValueFormatter(values: Collection<String>) : ValueFormatter()
