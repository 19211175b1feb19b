// Stand-in for kotlin-reflect's descriptor implementation classes, used only by SwitchLambda.kt and g0_2.kt.
package n5

import app.types.impl.KotlinType

object MembersFactory { fun create(s: Any?, o: v6.DeserializedClass, n: h6.Name, t: w6.MemberTable, a: v6.LazyAnnotations, e: Any?): Any? = null }
interface SimpleFunctionImpl
interface ValueDescriptorImpl { val type: KotlinType }
interface ValueParameterRef { val index: Int }
interface c0_2 { val n: q6.m_2 }
