package app.model.types

/**
 * toString returns each constant's name unchanged, in lowercase.
 */
enum class UnitSystem {
    metric,
    imperial;

    override fun toString(): String {
        return when (this) {
            metric -> "metric"
            imperial -> "imperial"
        }
    }
}
