// Stand-in for a Jackson Kotlin module annotation, used only by SwitchLambda.kt.
package f1

annotation class NoSingleString
