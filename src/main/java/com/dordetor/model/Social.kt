/*
 * Mutable account details: name, login flag, image URL, id and email.
 */
package com.dordetor.model

class Social{
    var nameSurname = ""
    var login = false
    var imgUrl = ""
    var id = ""
    var email = ""
}
