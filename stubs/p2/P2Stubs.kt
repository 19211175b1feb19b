// Stand-in for minified library classes, used only by g0_2.kt.
package p2

abstract class a_2 : java.io.InputStream()
