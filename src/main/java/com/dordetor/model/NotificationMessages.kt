/*
 * Plain mutable pair of a title string and a subtitle string.
 */
package com.dordetor.model

class NotificationMessages(
    var title : String = "",
    var subTitle : String = ""
){

}
