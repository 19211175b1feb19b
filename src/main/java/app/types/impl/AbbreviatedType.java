/*
 * Immutable pairing of a delegate type with its abbreviation type. Every change returns a new
 * AbbreviatedType instead of altering this one. Refinement runs the refiner on both parts, and
 * nullability is applied to both. Annotations go only to the delegate, and replaceDelegate keeps
 * the existing abbreviation.
 */
package app.types.impl;

import annotations.AnnotationSet;

import checks.Preconditions;

import refinement.TypeRefiner;

public final class AbbreviatedType extends DelegatingPlainType {
	public final PlainType abbreviation;
	public final PlainType delegate;

	public AbbreviatedType(PlainType delegate, PlainType abbreviation) {
		super();
		Preconditions.checkNotNull(delegate, "delegate");
		Preconditions.checkNotNull(abbreviation, "abbreviation");
		this.delegate = delegate;
		this.abbreviation = abbreviation;
	}

	@Override
	public AbbreviatedType refine(TypeRefiner kotlinTypeRefiner) {
		Preconditions.checkNotNull(kotlinTypeRefiner, "kotlinTypeRefiner");
		// The refiner's result is cast to PlainType, so it must return that kind for both parts,
		// or a ClassCastException follows.
		PlainType delegate = (PlainType) kotlinTypeRefiner.refineType(this.delegate);
		Preconditions.checkNotNull(delegate, "type");
		PlainType abbreviation = (PlainType) kotlinTypeRefiner.refineType(this.abbreviation);
		Preconditions.checkNotNull(abbreviation, "type");
		return new AbbreviatedType(delegate, abbreviation);
	}

	@Override
	public final ConcreteType refineAsType(TypeRefiner refiner) {
		// Bridge overrides like this one and those below just forward to the typed methods, so the
		// logic lives in one place.
		return refine(refiner);
	}

	@Override
	public AbbreviatedType withNullabilityFlag(boolean nullable) {
		// Both parts get the same flag, so the delegate and the abbreviation never disagree on
		// nullability.
		return new AbbreviatedType(delegate.withNullability(nullable), abbreviation.withNullability(nullable));
	}

	@Override
	public AbbreviatedType replaceAnnotations(AnnotationSet newAnnotations) {
		Preconditions.checkNotNull(newAnnotations, "newAnnotations");
		// Only the delegate gets the new annotations; the abbreviation is kept unchanged.
		return new AbbreviatedType(delegate.withAnnotations(newAnnotations), abbreviation);
	}

	@Override
	public final PlainType withNullability(boolean nullable) {
		return withNullabilityFlag(nullable);
	}

	@Override
	public final PlainType withAnnotations(AnnotationSet newAnnotations) {
		return replaceAnnotations(newAnnotations);
	}

	@Override
	public PlainType getDelegate() {
		return delegate;
	}

	@Override
	public PlainType refineSimple(TypeRefiner kotlinTypeRefiner) {
		return refine(kotlinTypeRefiner);
	}

	@Override
	public DelegatingPlainType replaceDelegate(PlainType delegate) {
		return new AbbreviatedType(delegate, abbreviation);
	}
}
