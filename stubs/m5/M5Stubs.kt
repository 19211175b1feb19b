// Stand-in for kotlin-reflect's class descriptor factory, used only by SwitchLambda.kt.
package m5

interface ClassFactory { fun createClass(id: h6.ClassId): Any? }
