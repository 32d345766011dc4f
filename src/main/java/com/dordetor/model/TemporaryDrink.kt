/*
 * One drink record with its dates, owner id and a timestamp that starts at -1.
 */
package com.dordetor.model

class TemporaryDrink {
    var drink = Drink.water.info().name
    var createDate = ""
    var endDate = ""
    var userId = ""
    var timestamp = -1L
}
