// Stand-in for Play Billing (billingclient 3.x): which products a details query asks for.
package com.android.billingclient.api

class SkuDetailsParams private constructor(internal val skusList: List<String>) {
    class Builder internal constructor() {
        private var skus: List<String> = emptyList()

        fun setSkusList(skusList: List<String>): Builder {
            skus = ArrayList(skusList)
            return this
        }

        /** Accepted and ignored: the stand-in store matches products by id alone. */
        fun setType(type: String): Builder = this

        fun build(): SkuDetailsParams = SkuDetailsParams(skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
