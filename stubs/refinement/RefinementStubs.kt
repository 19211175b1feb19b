// Stand-in for kotlin-reflect's KotlinTypeRefiner, used only by AbbreviatedType.java and app.types.impl stubs.
package refinement

import app.types.impl.ConcreteType

interface TypeRefiner { fun refineType(type: ConcreteType): ConcreteType }
