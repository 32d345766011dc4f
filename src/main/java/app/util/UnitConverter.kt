/*
 * Rounds to the nearest Int with ties going up, so 2.5 gives 3 and -2.5 gives -2.
 */
package app.util

import kotlin.math.roundToInt

/**
 * Rounds converted weights, goals and amounts to whole units.
 */
object UnitConverter {
    fun convert(value: Double): Int = value.roundToInt()

    fun convert(value: Float): Int = value.roundToInt()

    fun convertToInt(value: Double): Int = value.roundToInt()
}
