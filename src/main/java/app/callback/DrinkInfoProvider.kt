package app.callback

import com.dordetor.model.DrinkInfo

/**
 * Provides a DrinkInfo describing the implementer.
 */
interface DrinkInfoProvider {
    fun info(): DrinkInfo
}
