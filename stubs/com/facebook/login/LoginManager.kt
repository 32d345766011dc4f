// Stand-in for the Facebook SDK (facebook-login): the login manager. The stand-in keeps no
// logged-in state, so logging out has nothing to clear.
package com.facebook.login

class LoginManager private constructor() {
    fun logOut() {}

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
