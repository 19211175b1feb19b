// Stand-in for kotlin-reflect's protobuf type table, used only by SwitchLambda.kt.
package e6

class TypeTableHolder(t: Any?)
