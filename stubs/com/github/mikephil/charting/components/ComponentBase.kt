// Stand-in for MPAndroidChart's ComponentBase: the on/off switch shared by axes, legend and description.
package com.github.mikephil.charting.components

abstract class ComponentBase {
    var isEnabled: Boolean = true
}
