// Stand-in for fragment's minified view model factory, used only by d_2.kt.
package androidx.fragment.app

interface o0_2 : androidx.lifecycle.k0_2
