// Stand-in for Play Billing (billingclient 3.x): hears the answer to a consume call. A fun
// interface, since the app passes it as a lambda.
package com.android.billingclient.api

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
