// Stand-in for the Jackson Kotlin module's KType erasure helper, used only by SwitchLambda.kt.
package z2

import kotlin.reflect.KType

fun KType.erasedJavaClass(): Class<*> = TODO()
