// Stand-in for Play Billing (billingclient 3.x): hears the answer to a product details query.
package com.android.billingclient.api

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>)
}
