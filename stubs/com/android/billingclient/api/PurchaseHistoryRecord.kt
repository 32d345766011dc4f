// Stand-in for Play Billing (billingclient 3.x): a past purchase, read from its JSON (key
// "productId"). The stand-in history is empty unless a test puts records in
// BillingClient.TestStore.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * Takes only the JSON, where Play Billing's record also takes the signature.
 */
class PurchaseHistoryRecord(val originalJson: String) {
    val sku: String = JSONObject(originalJson).optString("productId")
}
