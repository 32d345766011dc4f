/*
 * Pairs a Drinked record with a date string; open for subclassing.
 */
package com.dordetor.model

open class DayilyDrink{

    var drinked = Drinked()
    var date = ""

}
