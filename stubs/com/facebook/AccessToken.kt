// Stand-in for the Facebook SDK (facebook-core): an access token. Here it is only ever made
// locally by the stand-in LoginButton.
package com.facebook

/**
 * Holds only the token string, where the SDK's token also carries user, app and expiry.
 */
class AccessToken(val token: String)
