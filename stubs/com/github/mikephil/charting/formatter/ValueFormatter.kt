// Stand-in for MPAndroidChart's ValueFormatter: the type of an axis label formatter.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter
