// Stand-in for a Jackson Kotlin module value enum, used only by SwitchLambda.kt.
package z5

enum class ValueClass { FALLBACK }
