// Stand-in for Flurry's obfuscated holder of the application context (a.g.b.d0).
package a.g.b

import android.content.Context

object d0 {
    var a: Context? = null
}
