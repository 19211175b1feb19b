// Stand-in for kotlin-reflect's name classes, used only by SwitchLambda.kt and g0_2.kt.
package h6

interface Name { fun asString(): String; companion object { fun identifier(s: String): Name = TODO(); fun special(s: String): Name = TODO() } }
interface FqNameHolder { fun startsWith(n: Name): Boolean; fun asString(): String }
interface ClassId { val outerClassId: ClassId?; val packageFqName: FqNameHolder; val shortClassName: Name }
interface e_2 { fun b(): Any?; companion object { fun e(s: String): e_2 = TODO() } }
object a_2 { fun l(x: Any?): Any? = null }
