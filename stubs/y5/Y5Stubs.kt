// Stand-in for kotlin-reflect's Java annotation argument and classifier classes, used only by SwitchLambda.kt and g0_2.kt.
package y5

interface AnnotationValue
interface ObjectClassRef
interface ObjectParamRef
interface e_2
interface k_2
