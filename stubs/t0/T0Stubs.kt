// Stand-in for lifecycle's minified view model creation extras and initializer classes, used only by d_2.kt and g0_2.kt.
package t0

object a_2 { val b: b_2 get() = TODO() }
interface b_2
class c_2(vararg i: f_2) : androidx.lifecycle.k0_2
class e_2(d: b_2) : b_2 { val a: MutableMap<Any?, Any?> get() = TODO() }
class f_2(c: Any?)
