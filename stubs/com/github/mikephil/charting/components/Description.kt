// Stand-in for MPAndroidChart's Description: the chart's caption, only switched on or off.
package com.github.mikephil.charting.components

class Description : ComponentBase()
