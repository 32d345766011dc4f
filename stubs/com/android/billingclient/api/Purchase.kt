// Stand-in for Play Billing (billingclient 3.x): an owned purchase, read from its JSON (keys
// "productId", "purchaseToken", "purchaseState": 4 means pending, anything else purchased). The
// stand-in store holds none unless a test puts some in BillingClient.TestStore.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * Takes only the JSON, where Play Billing's Purchase also takes the signature.
 */
class Purchase(originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val purchaseState: Int
        get() = if (json.optInt("purchaseState") == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class PurchasesResult(val purchasesList: MutableList<Purchase>)
}
