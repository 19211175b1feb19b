// Stand-in for minified library classes, used only by d_2.kt.
package t1

interface f_2 { val s: MutableList<Any?> }
interface z_2 { val s: Any? }
