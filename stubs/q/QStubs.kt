// Stand-in for constraint layout's measure classes, used only by d_2.kt.
package q

class b_2 { var a = 0; var b = 0; var c = 0; var d = 0; var e = 0; var f = 0; var g = 0; var h = false; var i = false; var j = 0 }
interface m_2 { fun b(w: p.e_2, m: b_2) }
