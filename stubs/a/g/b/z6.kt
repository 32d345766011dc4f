// Stand-in for Flurry's obfuscated settings store (a.g.b.z6): slots a..p (no m) each take one value.
package a.g.b

class z6 private constructor() {
    /** One setting: a(x) takes x and keeps nothing; l is its on/off flag. */
    class Slot {
        var l: Boolean = false

        fun a(value: Any?) {
        }
    }

    val a = Slot()
    val b = Slot()
    val c = Slot()
    val d = Slot()
    val e = Slot()
    val f = Slot()
    val g = Slot()
    val h = Slot()
    val i = Slot()
    val j = Slot()
    val k = Slot()
    val l = Slot()
    val n = Slot()
    val o = Slot()
    val p = Slot()

    companion object {
        private val instance = z6()

        fun a(): z6 = instance
    }
}
