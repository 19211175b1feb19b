// Stand-in for lifecycle's minified ViewModel, factory, store and owner classes, used only by d_2.kt and g0_2.kt.
package androidx.lifecycle

interface j0_2 { fun a() }
interface i0_2 : j0_2
interface k0_2 { fun <T : j0_2> a(c: Class<T>): T = TODO(); fun <T : j0_2> d(c: Class<T>, e: t0.b_2): T = TODO() }
interface l0_2 { val a: MutableMap<String, j0_2> }
interface m0_2 { fun e(): l0_2 }
interface h_2 { fun a(): t0.b_2 }
