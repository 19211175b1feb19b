// Stand-in for kotlin-reflect's runtime annotation loading classes, used only by SwitchLambda.kt, d_2.kt and g0_2.kt.
package a6

import h6.Name
import o5.AnnotationArgs

interface KotlinClassHolder
interface AnnotationLoader { companion object { fun loadAnnotation(l: AnnotationLoader, id: Any?, a: AnnotationArgs, r: MutableList<Any?>): Any? = null } }
class FieldSignature(s: String)
/**
 * visitMethod throws here; the library's member visitor returns a method visitor.
 */
class AnnotationCollector(val loader: AnnotationLoader, val fieldAnnotations: MutableMap<FieldSignature, List<Any?>>, c: Map<FieldSignature, Any?>) { fun visitMethod(n: Name, d: String): MethodVisitor = TODO() }
interface MethodVisitor { fun visitAnnotation(id: Any?, a: AnnotationArgs): Any?; fun visitParameterAnnotation(i: Int, id: Any?, a: AnnotationArgs): Any?; fun visitEnd() }
class AnnotationResult(a: Map<FieldSignature, List<Any?>>, c: Map<FieldSignature, Any?>)
interface i_2
interface t_2
