// Stand-in for Play Billing (billingclient 3.x): hears the answer to an acknowledgement.
package com.android.billingclient.api

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult?)
}
