/*
 * Gson-mapped payload of message, minute, hour, day and subtitle arrays; each field stays null
 * when its JSON key is absent.
 */
package com.dordetor.model

import com.google.gson.annotations.SerializedName

class WakeUpNotification {
   @SerializedName("messages")
    var messages: Array<String>? = null
    @SerializedName("minutes")
    var minutes: Array<String>?  = null
    @SerializedName("hour")
    var hour: Array<String>? = null
    @SerializedName("day")
    var day: Array<Int>? = null
    @SerializedName("subtitle")
    var subtitle: Array<String>?  = null
}
