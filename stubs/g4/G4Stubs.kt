// Stand-in for Play services' API client key, used only by d_2.kt and keys.ApiClientKey.
package g4

open class e_2
