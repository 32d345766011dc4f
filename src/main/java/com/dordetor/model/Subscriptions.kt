/*
 * Open holder linking a user id to creation and end date strings and a SubscriptionPlan.
 */
package com.dordetor.model

import app.model.types.SubscriptionPlan

open class Subscriptions{
    var userId = ""
    var createDate = ""
    var endDate = ""
    var subcribe = SubscriptionPlan.none
}
