// Stand-in for kotlin-reflect and Kotlin runtime utility classes, used only by SwitchLambda.kt and g0_2.kt.
package p1

object ReflectionUtils { fun versionRequirements(t: Any?): Any? = null; fun getValue(v: Any?, p: Any?): Any? = null; fun resolveType(p: c6.TypeProto, t: Any?): Any? = null }
object n_2 { fun G(k: Any?): Any? = null; fun P(a: Any?, b: Any?): Any? = null }
