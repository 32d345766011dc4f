/*
 * Exact, case-sensitive string comparison, plus appending a drink's info name to a caller-owned
 * list.
 */
package app.locale

import app.callback.DrinkInfoProvider

/**
 * Locale helpers for the notification texts and the drink names.
 */
object LocaleChecker {
    fun matches(a: String, b: String): Boolean = a == b

    fun addName(drink: DrinkInfoProvider, list: ArrayList<String>) {
        list.add(drink.info().name)
    }
}
