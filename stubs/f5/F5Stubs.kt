// Stand-in for kotlin-reflect's KCallable, KParameter and KType implementation classes, used only by SwitchLambda.kt and g0_2.kt.
package f5

import kotlin.reflect.KType

interface ParamDescriptor { val kind: Any?; val type: KType; val annotations: List<Annotation> }
interface l_2 { val m: Caller }
interface Caller { fun z(): Any?; fun p(): CallerTypes }
interface CallerTypes { fun b(): Any?; fun f(): Any? }
interface t_2
class r_2(t: t_2)
object j1_2 { fun a(x: Any?): Any? = null }
interface v_2 { val b: DescriptorRef }
interface DescriptorRef { fun d(): Any? }
interface b0_2
class a0_2(b: b0_2)
interface d0_2
class c0_2(d: d0_2)
interface f0_2
class e0_2(f: f0_2)
interface j0_2
class h0_2(j: j0_2)
interface f1_2 { val m: g1_2 }
class g1_2(val k: x6.e0_2, j: Any?)
interface h1_2 { val l: k5.r0_2 }
