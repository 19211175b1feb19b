// Stand-in for kotlin-reflect's Java reflection structure classes, used only by SwitchLambda.kt and g0_2.kt.
package p5

import h6.FqNameHolder
import h6.Name
import java.lang.reflect.Type

interface MemberSignature { val type: Any? }
interface ReflectClass { val klass: Class<*>; fun fqName(): FqNameHolder }
interface ReflectClassifierType { val classifier: Any? }
interface ReflectMember { fun member(): Any?; fun name(): Name; fun valueParameters(): List<Any?> }
/**
 * Here desc throws and classId gives null; kotlin-reflect returns both.
 */
object TypeDescs { fun desc(c: Class<*>): String = TODO(); fun classId(c: Class<*>): Any? = null }
interface TypeParameterRef
object c_2 { fun c(t: Type): List<*> = TODO() }
interface e0_2
interface h_2 { fun a(): Iterable<*> }
interface q_2 { fun s(): Iterable<Any?> }
interface v_2 { val b: Enum<*> }
