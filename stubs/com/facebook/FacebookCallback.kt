// Stand-in for the Facebook SDK (facebook-core): the outcome callback of a login.
package com.facebook

interface FacebookCallback<T> {
    fun onSuccess(result: T)

    fun onCancel()

    fun onError(error: FacebookException)
}
