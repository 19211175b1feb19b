// Stand-in for constraint layout's widget classes, used only by d_2.kt.
package p

interface e_2 { val p0: IntArray; val t: IntArray; val W: Float; var E: Boolean; var a0: Int; fun q(): Int; fun l(): Int; fun N(w: Int); fun K(h: Int) }
interface f_2 : e_2 { var b0: Int; var c0: Int; var t0: Int; val q0: List<Any?>; val s0: DependencyGraph; fun Q() }
interface DependencyGraph { var b: Boolean }
