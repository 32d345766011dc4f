// Stand-in for Play Billing (billingclient 3.x): the billing client. It answers as a store where
// the user has paid for nothing: the connection comes up OK, product details, owned purchases
// and history are empty, and a launched purchase flow buys nothing. Answers are posted to the
// main looper. Products, purchases and history exist only where a test puts them in TestStore.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor() {
    private val main = Handler(Looper.getMainLooper())

    var isReady: Boolean = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        main.post {
            isReady = true
            listener.onBillingSetupFinished(ok())
        }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        main.post {
            val found = TestStore.skuDetails.filter { it.sku in params.skusList }
            listener.onSkuDetailsResponse(ok(), ArrayList(found))
        }
    }

    /**
     * Lists every owned purchase whatever skuType names, where Play Billing lists only purchases
     * of that type.
     */
    fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        Purchase.PurchasesResult(ArrayList(TestStore.purchases))

    /**
     * History also ignores skuType.
     */
    fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
        main.post { listener.onPurchaseHistoryResponse(ok(), ArrayList(TestStore.history)) }
    }

    /**
     * Buys nothing: answers OK, or ITEM_ALREADY_OWNED for a product the user owns, and never calls
     * the purchases listener.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        if (TestStore.purchases.any { it.sku == params.skuDetails?.sku }) BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED) else ok()

    /**
     * Answers OK for any token, even one no owned purchase has, where Play Billing answers an
     * error for a purchase it can't acknowledge.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post { listener.onAcknowledgePurchaseResponse(ok()) }
    }

    /** Answers OK; an owned purchase with that token is no longer owned. */
    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        main.post {
            TestStore.purchases.removeAll { it.purchaseToken == params.purchaseToken }
            listener.onConsumeResponse(ok(), params.purchaseToken)
        }
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases(): Builder = this

        /**
         * Builds even with no listener or without enablePendingPurchases(), where Play Billing 3.x
         * throws IllegalArgumentException.
         */
        fun build(): BillingClient {
            TestStore.purchasesListener = listener
            return BillingClient()
        }
    }

    object BillingResponseCode {
        const val OK = 0
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val SUBS = "subs"
    }

    /**
     * Test-only: the stand-in store's contents. Nothing in the app touches it, and it starts
     * empty, so no one is paid unless a test says so.
     */
    object TestStore {
        /** Product details that querySkuDetailsAsync answers with (those asked for). */
        val skuDetails: MutableList<SkuDetails> = ArrayList()

        /** Purchases the user owns, as queryPurchases lists them. */
        val purchases: MutableList<Purchase> = ArrayList()

        /** Records that queryPurchaseHistoryAsync answers with. */
        val history: MutableList<PurchaseHistoryRecord> = ArrayList()

        /** The listener of the most recently built client. */
        internal var purchasesListener: PurchasesUpdatedListener? = null

        /** Records the purchase as owned and tells the client's listener, at once, OK with it. */
        fun deliverPurchase(purchase: Purchase) {
            purchases.add(purchase)
            purchasesListener?.onPurchasesUpdated(ok(), mutableListOf(purchase))
        }

        /** Empties the store. */
        fun reset() {
            skuDetails.clear()
            purchases.clear()
            history.clear()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()

        private fun ok() = BillingResult(BillingResponseCode.OK)
    }
}
