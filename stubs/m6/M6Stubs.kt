// Stand-in for kotlin-reflect's constant value classes, used only by g0_2.kt.
package m6

class i_2(a: Any?, b: Any?)
class b_2(l: List<Any?>, t: Any?)
