/*
 * Gson-mapped holder for two nullable string arrays, read from the JSON keys subtitle and
 * messages.
 */
package com.dordetor.model

import com.google.gson.annotations.SerializedName

class NotificationList {

    @SerializedName("subtitle")
    var subtitle : Array<String>? = null

    @SerializedName("messages")
    var messages : Array<String>? = null

}
