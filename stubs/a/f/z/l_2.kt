// Stand-in for an obfuscated Flurry start-up helper (a.f.z.l_2) that is handed the app context;
// there is nothing to prepare with it here.
package a.f.z

import android.content.Context

object l_2 {
    fun a(context: Context) {
    }
}
