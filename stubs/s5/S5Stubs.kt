// Stand-in for kotlin-reflect's Java annotation mapping classes, used only by SwitchLambda.kt and g0_2.kt.
package s5

object AnnotationMapping { fun mapAnnotation(c: u5.ResolutionContext, a: y5.AnnotationValue): Any? = null }
interface j_2 { val c: Any? }
interface k_2 { val c: Any? }
object e_2 { val a: Map<Any?, Any?> get() = TODO(); val b: Map<Any?, Any?> get() = TODO() }
object c_2 { val g: Any? = null; val h: Any? = null }
object d_2 { val l: Any? = null }
