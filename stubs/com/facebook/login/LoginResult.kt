// Stand-in for the Facebook SDK (facebook-login): the result of a successful login.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
