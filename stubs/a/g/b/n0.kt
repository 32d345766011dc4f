// Stand-in for Flurry's obfuscated API-key holder (a.g.b.n0): c() is the instance, b the key.
package a.g.b

class n0 private constructor() {
    var b: String? = null

    /** Puts the key to use; there is no server to hand it to here. */
    fun b() {
    }

    companion object {
        private val instance = n0()

        fun c(): n0 = instance
    }
}
