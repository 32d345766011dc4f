// Stand-in for Flurry's obfuscated event-record status (a.g.a.g_2).
package a.g.a

enum class g_2 {
    kFlurryEventFailed,
}
