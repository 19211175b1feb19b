// Stand-in for minified library classes, used only by g0_2.kt.
package g0

class g1_2(a: Array<Any?>) : Iterator<Any?> { override fun hasNext() = false; override fun next(): Any? = null }
