package app.model.types

/**
 * Plan kinds; none is an ordinary constant, not a null value.
 */
enum class SubscriptionPlan {
    none, monthly, quarterly, yearly
}
