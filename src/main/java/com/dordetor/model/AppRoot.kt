package com.dordetor.model

/**
 * Holds one User, which starts as a fresh instance rather than null.
 */
class AppRoot {
    //User START
    var user: User = User()
    //User END

}
