// Stand-in for minified Kotlin collection helpers, used only by g0_2.kt.
package g7

object j_2 { fun r0(i: Iterable<*>, d: Int): Int = 0 }
