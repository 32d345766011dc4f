// Stand-in for Play Billing (billingclient 3.x): hears whether the billing connection is up.
package com.android.billingclient.api

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}
