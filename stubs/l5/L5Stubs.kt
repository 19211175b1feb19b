// Stand-in for kotlin-reflect's annotation target and retention classes, used only by g0_2.kt.
package l5

interface j_2 { val b: ScopeRef; val c: Any? }
interface ScopeRef { fun i(x: Any?): ScopeEntry }
interface ScopeEntry { fun p(): Any? }
enum class m_2
enum class n_2
