/*
 * toString returns each constant's name unchanged, in lowercase.
 */
package app.model.types

enum class Gender {
    male, female;

    override fun toString(): String {
        return when (this) {
            male -> "male"
            female -> "female"
        }
    }
}
