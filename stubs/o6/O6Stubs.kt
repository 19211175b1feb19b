// Stand-in for kotlin-reflect's descriptor utilities, used only by SwitchLambda.kt.
package o6

object Descriptors { fun moduleOf(d: Any?): Any? = null }
