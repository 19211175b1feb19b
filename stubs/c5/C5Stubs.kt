// Stand-in for minified library classes, used only by d_2.kt.
package c5

interface e_2
