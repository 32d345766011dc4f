// Stand-in for Play Billing (billingclient 3.x): the outcome of a billing call.
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
