// Stand-in for minified library classes, used only by SwitchLambda.kt.
package d7

interface ResultCollection { fun add(x: Any?): Boolean }
