/*
 * Wraps the Play Billing client for subscriptions. The constructor connects, and once setup
 * succeeds it loads details for three subscription SKUs into skuDetailsList through
 * SkuDetailsHandler. launchBillingFlow needs that list to be filled first, because it only starts
 * a flow for a SKU it finds there; it also records the chosen plan and callback that later steps
 * read. Purchase results arrive in onPurchasesUpdated, which saves a subscription record and
 * acknowledges each purchased item with a JSON payload holding an end date. checkPurchaseHistory
 * compares owned purchases with history records to decide whether a plan is still active, then
 * writes that plan to the database manager.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dordetor.model.Subscriptions
import com.dordetor.root.CrystalApp
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.callback.RefreshCallback
import app.model.types.SubscriptionPlan
import app.prefs.DateUtils

class BillingManager(var context: Context) : PurchasesUpdatedListener {
    var billingClient: BillingClient? = null
    /**
     * Filled asynchronously by SkuDetailsHandler after setup; until then it is empty, so
     * launchBillingFlow finds no match and does nothing.
     */
    var skuDetailsList : ArrayList<SkuDetails> = ArrayList()
    var subscribeCallback: RefreshCallback? = null
    /**
     * Set by launchBillingFlow just before the flow starts; consumePurchases dereferences it, so
     * that call must come first.
     */
    var selectedSku : SkuDetails? = null
    /**
     * Plan from the latest launchBillingFlow call; it picks the 30, 90 or 365 day length used by
     * saveSubscription and the acknowledge payload, and while it is none the length is 30 days.
     */
    private var subscribeType = SubscriptionPlan.none

    init {
        billingClient = BillingClient
            .newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // Setup finishes asynchronously; a disconnect is only logged, and billingClient is used as
        // it stands afterwards.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.d("BILLING", "onBillingServiceDisconnected")
            }


            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("BILLING", "startConnection | RESULT OK")
                    if (billingClient?.isReady == true) {
                        val skuList: MutableList<String> = ArrayList()
                        skuList.add("com.glim.onemonth")
                        skuList.add("com.glim.quarterly")

                        skuList.add("com.glim.yearly")
                        // The SUBS type makes the query return subscription details for the three
                        // ids, not one-time products.
                        val params = SkuDetailsParams.newBuilder()
                            .setSkusList(skuList)
                            .setType(BillingClient.SkuType.SUBS)
                            .build()
                        billingClient!!.querySkuDetailsAsync(
                            params,SkuDetailsHandler(this@BillingManager)
                        )
                    }
                }
            }

        })
    }

    /**
     * The synchronous cached purchase query runs first; its list is captured by the async history
     * listener, and the two are matched inside it.
     */
    fun checkPurchaseHistory()  {
        var isSubscribed : Boolean = false
        // Overwritten whenever isSubscribed becomes true, so this default never decides the stored
        // plan.
        var subscribedSku : String = "com.glim.yearly"
        val result = billingClient!!.queryPurchases(BillingClient.SkuType.SUBS)
        val purchases = result.purchasesList

        billingClient!!.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS,object :
            PurchaseHistoryResponseListener {
            override fun onPurchaseHistoryResponse(billingResult: BillingResult?, history: MutableList<PurchaseHistoryRecord>?) {

                if (purchases != null && purchases.size > 0) {
                    if (history != null) {
                        for (purchase in purchases){
                            for(item in history) {
                                // Substring match: a history record counts when its SKU text
                                // appears inside the owned purchase's SKU.
                                if (!purchase.sku.contains(item.sku))
                                    continue;

                                // records without a stored payload are skipped
                                if (!item.originalJson!!.contains("null")) {
                                    val qSub = Gson().fromJson(item.originalJson, JsonObject::class.java)
                                    val endDate = qSub.get("endDate").toString()
                                    // Any matching record with a future endDate marks the user
                                    // subscribed; when several match, the last one in loop order
                                    // sets subscribedSku.
                                    if (DateUtils.isInFuture(endDate)) {
                                        subscribedSku = item.sku
                                        isSubscribed = true
                                    }
                                }
                            }
                        }
                    }
                } else {
                    isSubscribed = false
                }

                // With no active match the stored plan is reset to none.
                if (!isSubscribed) {
                    CrystalApp.instance!!.firebaseDbManager!!.setPremiumSubscribe(SubscriptionPlan.none)
                } else {
                    val session = CrystalApp.instance!!.userSession!!
                    // A plan that is already stored is left unchanged; only a none plan is
                    // replaced by the matched SKU's plan.
                    if (session.appRoot.user.premium.subscribe === SubscriptionPlan.none) {
                        var plan = SubscriptionPlan.none
                        // Maps the three SKU ids to plans; any other id keeps none.
                        if (subscribedSku == "com.glim.yearly") plan =
                            SubscriptionPlan.yearly else if (subscribedSku == "com.glim.onemonth") plan =
                            SubscriptionPlan.monthly else if (subscribedSku == "com.glim.quarterly") plan =
                            SubscriptionPlan.quarterly
                        CrystalApp.instance!!.firebaseDbManager!!.setPremiumSubscribe(plan)
                    }
                }

            }

        })
    }

    // called when the selected subscription is already owned
    private fun consumePurchases() {
        // Consumes only owned purchases of the selected SKU that are in PURCHASED state; each
        // successful consume saves a record, so two matches save twice.
        val result = billingClient!!.queryPurchases(BillingClient.SkuType.SUBS)
        val purchases = result.purchasesList
        purchases.forEach { purchase ->
            if (purchase.sku.equals(selectedSku!!.sku, true) &&
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient!!.consumeAsync(consumeParams, ConsumeResponseListener { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        try {
                            // Exceptions from saving, such as a missing session, are printed so
                            // the billing listener does not throw.
                            saveSubscription()
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

            }
        }
    }

    /**
     * A null result does nothing, and non-OK codes such as a cancel are ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        if (billingResult != null) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Pending purchases are filtered out and are neither saved nor acknowledged here.
                val purchased = purchases!!.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (purchased.isNotEmpty()) {
                    // Saved once per callback, not once per purchase, and before any
                    // acknowledgement.
                    saveSubscription()
                }
                for (purchase in purchased){
                    val newEntries = JsonObject()
                    // Same length rule as saveSubscription: quarterly gives 30 * 3 = 90 days, so
                    // endDate is 90 days after today.
                    var addDays = 30;
                    when (subscribeType) {
                        SubscriptionPlan.quarterly -> {
                            addDays = 30 * 3;
                        }
                        SubscriptionPlan.yearly -> {
                            addDays = 365;
                        }
                        else -> {}
                    }
                    newEntries.addProperty("userId", CrystalApp.instance!!.userSession!!.appRoot.user.id)
                    newEntries.addProperty("createDate", DateUtils.getTodayDrinkDate())
                    newEntries.addProperty(
                        "endDate",
                        DateUtils.getDrinkDateOffset(addDays)
                    )

                    val subItem = Gson().toJson(newEntries)
                    // Attaches the userId, createDate and endDate JSON as the developer payload;
                    // the acknowledge result goes to a listener that ignores it.
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .setDeveloperPayload(subItem).build()
                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, EmptyAcknowledgeListener)
                }
            }
        }
    }

    /**
     * productId must match a loaded SKU; with no match nothing happens, and any exception is
     * swallowed without reporting.
     */
    fun launchBillingFlow(activity: Activity, productId: String, subscribe: SubscriptionPlan, subIntefaces: RefreshCallback) {
        try {
            subscribeType = subscribe
            subscribeCallback = subIntefaces
            for(item : SkuDetails in skuDetailsList) {
                if (item.sku == productId) {
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(item)
                        .build()
                    selectedSku = item
                    val responseCode = billingClient!!.launchBillingFlow(activity, flowParams)

                    // When the store reports the item already owned, owned purchases of it are
                    // consumed, and each successful consume then saves the subscription.
                    if (responseCode.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        consumePurchases()
                    }
                }
            }
        }
        catch (e: Exception) {
            return
        }
    }

    /**
     * Builds the record from subscribeType and today's date, stores it, then notifies the callback
     * from the last flow; for example, yearly gives an end date 365 days after today.
     */
    fun saveSubscription() {
        var addDays = 30;
        when (subscribeType) {
            SubscriptionPlan.quarterly -> {
                addDays = 30 * 3;
            }
            SubscriptionPlan.yearly -> {
                addDays = 365;
            }
            else -> {}
        }
        var subscriptions : Subscriptions = Subscriptions()
        subscriptions.createDate = DateUtils.getTodayDrinkDate()
        subscriptions.endDate = DateUtils.getDrinkDateOffset(addDays)
        subscriptions.userId = CrystalApp.instance!!.userSession!!.appRoot.user.id
        subscriptions.subcribe = subscribeType

        CrystalApp.instance!!.firebaseDbManager!!.saveSubscriptions(subscriptions)
        subscribeCallback?.onRefresh()
    }

}
