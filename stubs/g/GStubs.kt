// Stand-in for minified library classes, used only by SwitchLambda.kt.
package g

interface Finder { val protosByName: Any?; val owner: Any?; val memberTable: Any? }
