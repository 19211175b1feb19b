// Stand-in for Fuel's parameter encoding, used only by SwitchLambda.kt.
package m2

object ParameterEncoding { fun encode(l: List<Any?>): String = TODO() }
