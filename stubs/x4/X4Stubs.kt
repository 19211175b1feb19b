// Stand-in for the Kotlin runtime's minified Function0, used only by g0_2.kt.
package x4

interface a_2<R> { fun e(): R }
