// Stand-in for kotlin-reflect's runtime reflection classes, used only by SwitchLambda.kt and d_2.kt.
package o5

class AnnotationArgs(a: Annotation)
interface ReflectClassHolder { val klass: Class<*> }
interface ResourceFinder { val classLoader: ClassLoader }
interface b_2
