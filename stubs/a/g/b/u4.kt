// Stand-in for Flurry's obfuscated source of initial settings (a.g.b.u4): values a..o, all unset.
package a.g.b

class u4 private constructor() {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
    var g: Any? = null
    var h: Any? = null
    var i: Any? = null
    var j: Any? = null
    var k: Any? = null
    var l: Any? = null
    var m: Any? = null
    var n: Any? = null
    var o: Any? = null

    companion object {
        private val instance = u4()

        fun a(): u4 = instance
    }
}
