/*
 * Mutable record of one drink entry: amount, drink kind (water unless set), several date strings,
 * week number and ids.
 */
package com.dordetor.model

open class Drinked{
    var amount : Float = 0f
    var realAmount : Float = 0f
    var drink : Drink = Drink.water
    var timestamp : String = ""
    var date : String = ""
    var dbDate : String = ""
    var userId : String = ""
    var month : String = ""
    var week : Int = -1
    var year : String = ""
    var drinkId : String = ""
}
