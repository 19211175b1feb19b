// Stand-in for kotlin-reflect's type classes, used only by SwitchLambda.kt, AbbreviatedType.java and TypeSource.java.
package app.types.impl

import annotations.AnnotationSet
import refinement.TypeRefiner

interface KotlinType { val arguments: List<Any?>; fun unwrap(): Any? }
interface SimpleType
interface SupertypeList { val supertypes: List<KotlinType>; var resolvedSupertypes: List<KotlinType> }
interface SupertypeOwner { fun loopChecker(): Any?; fun defaultSupertype(): KotlinType? }
interface TypeProjection
interface TypeSubstitutor { fun refine(r: y6.ModuleRefiner): KotlinType }
/**
 * Only INVARIANT exists here; kotlin-reflect's Variance also has IN_VARIANCE and OUT_VARIANCE.
 */
enum class TypeVariance { INVARIANT }
interface AbstractType
abstract class ConcreteType { abstract fun refineAsType(r: TypeRefiner): ConcreteType }
abstract class PlainType : ConcreteType() { abstract fun withNullability(n: Boolean): PlainType; abstract fun withAnnotations(a: AnnotationSet): PlainType }
abstract class DelegatingPlainType : PlainType() {
    abstract fun getDelegate(): PlainType
    abstract fun refine(r: TypeRefiner): DelegatingPlainType
    abstract fun refineSimple(r: TypeRefiner): PlainType
    abstract fun replaceDelegate(d: PlainType): DelegatingPlainType
    abstract fun withNullabilityFlag(n: Boolean): DelegatingPlainType
    abstract fun replaceAnnotations(a: AnnotationSet): DelegatingPlainType
}
