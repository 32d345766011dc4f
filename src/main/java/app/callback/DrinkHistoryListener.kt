package app.callback

import com.dordetor.model.Drinked

/**
 * onLoadStarted has an empty default body, so implementers may skip it.
 */
interface DrinkHistoryListener {
    fun onLoadStarted() {}
    fun onDrinksLoaded(tempDrinks: ArrayList<Drinked>)
}
