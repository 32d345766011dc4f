/*
 * Wraps a mutable SubscriptionPlan, which defaults to SubscriptionPlan.none.
 */
package com.dordetor.model

import app.model.types.SubscriptionPlan

class Premium(var subscribe: SubscriptionPlan = SubscriptionPlan.none)
