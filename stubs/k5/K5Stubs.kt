// Stand-in for kotlin-reflect's descriptor classes, used only by SwitchLambda.kt, d_2.kt and g0_2.kt.
package k5

enum class CallableKind { DECLARATION }
interface ClassDescriptor
interface DeclarationDescriptor { val kind: CallableKind; val containingDeclaration: Any?; val valueParameters: List<Any?> }
interface ModuleDescriptor { val builtIns: h5.BuiltIns }
interface PackageFragment
interface ScopesHolder { val owner: Any?; val scopeValue: Any?; companion object { val properties: Array<Any?> get() = TODO() } }
/**
 * NONE is null here; kotlin-reflect's no-source SourceElement is a real object.
 */
interface SourceElement { companion object { val NONE: SourceElement? = null } }
interface j_2
interface r_2 { fun H(): Boolean }
interface r0_2 { fun v(): List<Any?> }
interface v_2 { fun Q(x: Any?): Any? }
interface l0_2 { val c: ValueStore; val d: Any? }
interface ValueStore { fun m(x: Any?): Any? }
