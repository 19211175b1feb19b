// Stand-in for kotlin-reflect's metadata protobuf classes, used only by SwitchLambda.kt.
package c6

interface MemberProto
interface TypeProto
interface ClassProto { val typeTable: Any?; val versionRequirementTable: Any? }
interface PackageProtoReader { fun initialize(c: Any?); companion object { fun read(f: h6.FqNameHolder, s: Any?, m: Any?, i: java.io.InputStream, b: Boolean): PackageProtoReader? = null } }
