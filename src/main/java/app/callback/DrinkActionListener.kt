package app.callback

import com.dordetor.model.DrinkInfo

/**
 * Callbacks for dismissing the drink picker, changing an amount and selecting a drink.
 */
interface DrinkActionListener {
    fun onDismiss()
    fun onAmountChanged(position: Int, isEnable: Boolean)
    fun onDrinkSelected(drinkInfo: DrinkInfo, isEnable: Boolean)
}
