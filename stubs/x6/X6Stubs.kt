// Stand-in for kotlin-reflect's minified KotlinType, used only by g0_2.kt.
package x6

interface e0_2 { fun r0(): Any? }
