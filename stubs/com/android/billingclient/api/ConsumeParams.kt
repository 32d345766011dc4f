// Stand-in for Play Billing (billingclient 3.x): which purchase to consume.
package com.android.billingclient.api

/**
 * Unlike the library, whose getPurchaseToken is public, this stub keeps the token internal.
 */
class ConsumeParams private constructor(internal val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken: String = ""

        fun setPurchaseToken(purchaseToken: String): Builder {
            this.purchaseToken = purchaseToken
            return this
        }

        fun build(): ConsumeParams = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
