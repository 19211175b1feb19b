// Stand-in for minified library classes, used only by d_2.kt and g0_2.kt.
package h2

object a_2
interface b_2 { val m: Any? }
