// Stand-in for kotlin-reflect's JVM signature helper and a sibling lambda class, used only by SwitchLambda.kt.
package app.descriptors

object Signatures { fun jvmSignature(f: n5.SimpleFunctionImpl): Any? = null }
interface ProtoLambda { val captured: Any? }
