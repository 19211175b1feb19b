// Stand-in for kotlin-reflect's deserialization classes, used only by SwitchLambda.kt.
package t6

import c6.ClassProto
import e6.TypeTableHolder
import h6.ClassId
import h6.FqNameHolder
import k5.PackageFragment
import n5.SimpleFunctionImpl

interface ClassFileFragment : PackageFragment { val classSource: Any?; fun memberScope(): Any? }
/**
 * excludedClassIds throws NotImplementedError when read, unlike kotlin-reflect's class
 * deserializer, whose companion holds a fixed set of class ids.
 */
interface ClassFinder { val components: ProtoComponents; fun findClass(id: ClassId, d: Any?): Any?; companion object { val excludedClassIds: Set<ClassId> get() = TODO() } }
interface LookupKey { val classId: ClassId; val classData: ClassData? }
interface ProtoHolder { val context: ProtoContext }
interface ProtoContext { val components: ProtoComponents; val typeTable: Any? }
interface ProtoComponents {
    val classFactories: Iterable<Any?>
    val classDataFinder: ClassDataFinder
    val packageFragmentProvider: FragmentProvider
    val refinerHolder: Any?
    val storageManager: Any?
    val declarationFilter: DeclarationFilter
    fun createContext(f: PackageFragment, n: Any?, t: TypeTableHolder, v: Any?, m: Any?, p: Any?): ProtoContext
}
interface ClassDataFinder { fun findClassData(id: ClassId): ClassData? }
interface ClassData { val nameResolver: Any?; val classProto: ClassProto; val metadataVersion: Any?; val sourceElement: Any? }
interface FragmentProvider { fun getPackageFragments(f: FqNameHolder): Iterable<Any?> }
interface DeclarationFilter { fun isAvailable(o: Any?, f: SimpleFunctionImpl): Boolean }
