/*
 * Serializable holder for a drink's icon, name, coefficient, enabled flag and color.
 */
package com.dordetor.model

class DrinkInfo(
    var imgResId: Int = -1,
    val name: String = "",
    val coefficient: Double = 0.0,
    var isEnable: Boolean = true,
    var bgColor: Int = -1
) : java.io.Serializable
