// Stand-in for the Kotlin runtime's minified Pair and NotImplementedError, used only by g0_2.kt.
package o4

class e_2(s: String) : Error(s)
class f_2(a: Any?, b: Any?)
