// Stand-in for kotlin-reflect's callable and class reference classes, used only by SwitchLambda.kt and g0_2.kt.
package d5

interface CallableRef { val parameters: List<Any?> }
interface d_2
