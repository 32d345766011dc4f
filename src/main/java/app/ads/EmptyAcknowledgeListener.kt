/*
 * Acknowledge listener that discards every acknowledgePurchase result.
 */
package app.ads

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

object EmptyAcknowledgeListener : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult?) {

    }
}
