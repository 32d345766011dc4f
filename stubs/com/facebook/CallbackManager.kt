// Stand-in for the Facebook SDK (facebook-core): routes activity results to login callbacks.
// The stand-in login finishes without any activity, so there is never anything to route.
package com.facebook

import android.content.Intent

interface CallbackManager {
    /** Always false: no activity result belongs to the stand-in login. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
        }
    }
}
