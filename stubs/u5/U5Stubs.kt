// Stand-in for kotlin-reflect's lazy Java resolution context classes, used only by SwitchLambda.kt.
package u5

interface AnnotationOwner { val context: ResolutionContext }
interface ChildContext { val typeParameters: Map<Any?, Any?>; val context: ResolutionContext; val indexOffset: Int; val containingDeclaration: Any? }
class ResolutionContext(val components: Any?, r: ChildContext, val delegate: Any?)
