// Stand-in for the Kotlin runtime's parameter null checks, used only by AbbreviatedType.java.
package checks

object Preconditions { @JvmStatic fun checkNotNull(o: Any?, n: String) {} }
