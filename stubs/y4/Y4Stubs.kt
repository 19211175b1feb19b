// Stand-in for kotlin-reflect's annotation argument helper and the Kotlin runtime's minified Reflection, used only by SwitchLambda.kt and g0_2.kt.
package y4

object AnnotationArgumentReader { fun processArguments(v: Any, a: Annotation, c: Class<*>) {} }
object q_2 { fun a(c: Class<*>): Any? = null }
