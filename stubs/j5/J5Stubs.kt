// Stand-in for kotlin-reflect's JVM built-ins and package loading classes, used only by SwitchLambda.kt.
package j5

interface OwnerHolder { val mapper: ClassMapper }
interface ClassMapper { fun isMapped(c: k5.ClassDescriptor): Boolean }
interface PackageLoader { val finder: Any?; val storageManager: Any?; val moduleDescriptor: Any?; val components: Any? }
