// Stand-in for Play Billing (billingclient 3.x): hears new purchases. The stand-in calls it only
// from BillingClient.TestStore.deliverPurchase.
package com.android.billingclient.api

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?)
}
