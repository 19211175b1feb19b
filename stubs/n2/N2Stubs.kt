// Stand-in for minified library classes, used only by g0_2.kt.
package n2

interface d_2 { val c: (() -> Any?)? }
