// Stand-in for minified library classes, used only by d_2.kt.
package j0

interface f_2
