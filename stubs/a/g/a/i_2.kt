// Stand-in for Flurry's obfuscated performance-metrics setting values (a.g.a.i_2).
package a.g.a

object i_2 {
    /** No performance metrics. */
    const val a: Int = 0

    /** All performance metrics. */
    const val d: Int = 3
}
