// Stand-in for AndroidX core's minified input content info interface, used only by d_2.kt.
package k0

import android.content.ClipDescription
import android.net.Uri

interface l_2 { fun a(): ClipDescription?; fun b(); fun c(): Uri?; fun d(): Any?; fun e(): Uri? }
