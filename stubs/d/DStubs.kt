// Stand-in for minified library classes, used only by d_2.kt.
package d

class y0_2
interface i_2
