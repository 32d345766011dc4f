// Stand-in for Play Billing (billingclient 3.x): hears the answer to a purchase history query.
package com.android.billingclient.api

interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult?, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?)
}
