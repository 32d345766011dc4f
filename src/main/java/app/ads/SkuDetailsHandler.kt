/*
 * Receives the SKU detail query result and, on OK, appends every returned detail to the manager's
 * skuDetailsList, which launchBillingFlow searches; other response codes are only printed.
 */
package app.ads

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class SkuDetailsHandler(private val billingManager: BillingManager) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            println("querySkuDetailsAsync, responseCode: " + billingResult.responseCode)
            // Appends to any existing entries; nothing is cleared first.
            billingManager.skuDetailsList.addAll(skuDetailsList)
        } else {
            println("Can't querySkuDetailsAsync, responseCode: " + billingResult.responseCode)
        }
    }
}
