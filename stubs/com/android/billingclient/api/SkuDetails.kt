// Stand-in for Play Billing (billingclient 3.x): a product's store listing, read from its JSON
// (keys "productId", "price", "price_amount_micros", "freeTrialPeriod"). The stand-in store
// lists none unless a test puts some in BillingClient.TestStore.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val price: String get() = json.optString("price")
    val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
    val freeTrialPeriod: String get() = json.optString("freeTrialPeriod")
}
