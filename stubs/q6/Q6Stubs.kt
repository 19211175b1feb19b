// Stand-in for minified library classes, used only by g0_2.kt.
package q6

interface m_2
