// Stand-in for the Facebook SDK (facebook-core): the SDK's error type.
package com.facebook

open class FacebookException : RuntimeException()
