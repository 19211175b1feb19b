// Stand-in for minified library classes, used only by g0_2.kt.
package s1

interface u_2 { val l: Any? }
