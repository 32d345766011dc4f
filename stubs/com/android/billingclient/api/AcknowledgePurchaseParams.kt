// Stand-in for Play Billing (billingclient 3.x): which purchase to acknowledge.
package com.android.billingclient.api

class AcknowledgePurchaseParams private constructor() {
    class Builder internal constructor() {
        /** Accepted and ignored: the stand-in store acknowledges every purchase. */
        fun setPurchaseToken(purchaseToken: String): Builder = this

        /** Accepted and ignored: the stand-in store keeps no payloads. */
        fun setDeveloperPayload(developerPayload: String): Builder = this

        fun build(): AcknowledgePurchaseParams = AcknowledgePurchaseParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
