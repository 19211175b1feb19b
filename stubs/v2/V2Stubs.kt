// Stand-in for minified library classes, used only by SwitchLambda.kt and d_2.kt.
package v2

interface LoopChecker
object i_2 { val l: Any? = null }
