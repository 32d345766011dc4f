// Stand-in for Flurry's obfuscated platform check (a.g.a.c_2): whether analytics can run; always true.
package a.g.a

object c_2 {
    fun a(): Boolean = true
}
