// Stand-in for kotlin-reflect's built-ins classes, used only by SwitchLambda.kt and g0_2.kt.
package h5

import app.types.impl.SimpleType
import app.types.impl.TypeVariance
import h6.Name

interface BuiltIns {
    fun baseType(): Any?
    fun getArrayType(t: Any?, v: TypeVariance): SimpleType
    fun getType(c: ClassIdHolder): SimpleType
    companion object { val builtInsPackage: Name get() = TODO() }
}
interface ClassIdHolder
object o { val a: Any? = null }
object l_2 { object k { val A: Any? = null; val B: Any? = null } }
