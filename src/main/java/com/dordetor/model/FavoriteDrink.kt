/*
 * Subclass of Drinked that adds no members, so it carries the same fields.
 */
package com.dordetor.model

class FavoriteDrink : Drinked() {
}
