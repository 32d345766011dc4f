// Stand-in for an obfuscated Flurry start-up step (a.g.b.n2); there is nothing to set up here.
package a.g.b

object n2 {
    fun a() {
    }
}
