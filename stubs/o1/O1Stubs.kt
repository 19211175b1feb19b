// Stand-in for minified library classes, used only by d_2.kt.
package o1

interface h_2
