// Stand-in for kotlin-reflect's built-in method signature table, used only by SwitchLambda.kt.
package r5

object BuiltinSignatures { val signatures: Map<Any?, Any?> get() = TODO() }
