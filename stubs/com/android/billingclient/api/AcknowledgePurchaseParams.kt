// Stand-in for Play Billing (billingclient 3.x): which purchase to acknowledge.
package com.android.billingclient.api

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String?) {
    class Builder internal constructor() {
        private var purchaseToken: String? = null

        fun setPurchaseToken(purchaseToken: String): Builder {
            this.purchaseToken = purchaseToken
            return this
        }

        /** Accepted and ignored: the stand-in store keeps no payloads. */
        fun setDeveloperPayload(developerPayload: String): Builder = this

        fun build(): AcknowledgePurchaseParams = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
