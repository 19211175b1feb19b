// Stand-in for the Kotlin runtime's minified collection helpers, used only by g0_2.kt.
package p4

import java.lang.reflect.Type

object j_2 { fun M0(l: Any?): Any? = null }
object g_2 { fun Y0(a: Array<Type>): Any? = null; fun P0(a: Array<Type>): Any? = null; fun W0(a: Any?, b: Any?): Any? = null }
object i_2 { fun u0(i: Iterable<*>, c: MutableCollection<Any?>) {} }
