// Stand-in for minified library classes, used only by g0_2.kt.
package d4

object f_2 { fun s(h: v5.h_2): List<*> = TODO() }
