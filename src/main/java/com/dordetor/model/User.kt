/*
 * A mutable user profile. The unit system and gender start as the strings for metric and female,
 * while weight, wake and sleep times, reminder interval, notification and sound flags, stop100 and
 * goal start from the app's current settings; the favorites and drinked lists start empty.
 */
package com.dordetor.model

import app.model.types.Gender
import app.model.types.UnitSystem
import com.dordetor.root.CrystalApp

class User {
    var id = ""
    var name = ""
    var measure = UnitSystem.metric.toString()
    /**
     * Each settings-based default dereferences CrystalApp.instance with !!, so creating a User
     * before that instance is set throws NullPointerException.
     */
    var weight = CrystalApp.instance!!
        .settings.weight
    var gender = Gender.female.toString()
    var wakeup = CrystalApp.instance!!
        .settings.wakeUp
    var sleep = CrystalApp.instance!!
        .settings.sleep
    var interval = CrystalApp.instance!!
        .settings.interval
    var notificationEnable = CrystalApp.instance!!
        .settings.notification
    var soundEnable = CrystalApp.instance!!
        .settings.sound
    var stop100 = CrystalApp.instance!!
        .settings.stop100
    var favorites = arrayListOf<Drinked>()
    var goal = CrystalApp.instance!!
      .settings.goal
    var drinked = arrayListOf<Drinked>()
    var createdDate = ""
    var dbId = ""
    var lastActiveDate = ""
    var social = Social()
    var premium = Premium()
}
