// Stand-in for kotlin-reflect's KotlinTypeRefiner, used only by AbbreviatedType.java and app.types.impl stubs.
package refinement

interface TypeRefiner
