// Stand-in for Flurry's obfuscated logger (a.g.b.f1): a is the on/off switch, b the lowest level printed.
package a.g.b

import android.util.Log

object f1 {
    var a: Boolean = true
    var b: Int = Log.WARN

    fun a(level: Int, tag: String, message: String) {
        if (a && level >= b) Log.println(level, tag, message)
    }
}
