// Stand-in for constraint layout's minified solver classes, used only by d_2.kt.
package n

interface g_2
interface i_2 { val r: FloatArray }
