// Stand-in for the Facebook SDK (facebook-login): the "Log in with Facebook" button. A click
// signs in a local identity: the registered callback's onSuccess gets, at once, a LoginResult
// holding a locally made AccessToken. It never reaches Facebook.
package com.facebook.login.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult

class LoginButton(context: Context, attrs: AttributeSet?) :
    Button(context, attrs) {
    private var callback: FacebookCallback<LoginResult>? = null

    /** Accepted and ignored: the local identity needs no permissions. */
    fun setReadPermissions(permissions: List<String>) {}

    /**
     * The manager is ignored: the callback hears the click directly, not through onActivityResult.
     */
    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        callback?.onSuccess(LoginResult(AccessToken("local-facebook-token")))
        return handled
    }
}
