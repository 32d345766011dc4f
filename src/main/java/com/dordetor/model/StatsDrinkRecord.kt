/*
 * Open, mutable row holding a title, an amount, an image id and a background color.
 */
package com.dordetor.model

open class StatsDrinkRecord(
    var title: String = "",
    var amount: Float = 0f,
    var imgResId: Int = -1,
    var backgroundColor: Int = -1
)
