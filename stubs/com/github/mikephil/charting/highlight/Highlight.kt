// Stand-in for MPAndroidChart's Highlight: only used as a parameter type by the app.
package com.github.mikephil.charting.highlight

class Highlight
