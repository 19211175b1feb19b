// Stand-in for kotlin-reflect's Annotations, used only by AbbreviatedType.java and app.types.impl stubs.
package annotations

interface AnnotationSet
