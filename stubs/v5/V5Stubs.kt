// Stand-in for kotlin-reflect's lazy Java descriptor classes, used only by SwitchLambda.kt and g0_2.kt.
package v5

import p5.ReflectMember

interface ClassHolder { val outerContext: Any?; val jClass: Any?; val additionalSupertype: Any?; val mainScope: Any? }
class ClassHolderCopy(o: Any?, d: ClassHolder, j: Any?, b: Boolean, s: Any?)
/**
 * Keeps no arguments, unlike kotlin-reflect's lazy Java type parameter descriptor, which exposes
 * its index and bounds.
 */
class DeserializedTypeParameter(c: u5.ResolutionContext, p: p5.TypeParameterRef, i: Int, d: Any?)
interface MemberFilter { fun predicate(m: ReflectMember): Boolean }
interface d_2 { val d: ContextRef; val e: Container }
interface ContextRef { val c: ComponentsRef }
interface ComponentsRef { val d: ProtoLoader }
interface ProtoLoader { fun a(c: Container, p: a6.t_2): v6.p_2? }
interface Container { val q: Any? }
interface g_2 { val e: Any? }
interface h_2 { val D: Any?; val r: JavaContext }
interface JavaContext { val d: TypeParameterResolver }
interface TypeParameterResolver { fun b(p: p5.e0_2): k5.r0_2? }
interface l_2 { fun b(): Any?; fun c(): Any? }
object n_2 { val v: Array<Any?> get() = TODO() }
