/*
 * Source that exposes a container type and a concrete base type.
 */
package app.types.impl;

public interface TypeSource {
	AbstractType getContainer();

	ConcreteType getBaseType();
}
