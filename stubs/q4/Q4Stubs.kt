// Stand-in for the Kotlin runtime's minified Continuation, used only by g0_2.kt.
package q4

interface d_2
