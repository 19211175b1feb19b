// Stand-in for kotlin-reflect's deserialized descriptor classes, used only by SwitchLambda.kt and g0_2.kt.
package v6

import h6.Name
import t6.ProtoContext

interface Binder { val context: ProtoContext; val owner: Any?; fun classNames(): Set<Name> }
class DeserializedClass(val context: ProtoContext, p: c6.ClassProto, n: Any?, m: Any?, s: Any?) { val scopesHolder: k5.ScopesHolder get() = TODO() }
class LazyAnnotations(s: Any?, l: k2.MemberLambda)
interface PackageScope { fun classNames(): Set<Name> }
interface p_2
