// Stand-in for an obfuscated Flurry start-up helper (a.f.j_2); its b() has nothing to prepare here.
package a.f

object j_2 {
    fun b() {
    }
}
