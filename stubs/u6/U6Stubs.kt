// Stand-in for kotlin-reflect's built-ins resource path helper, used only by SwitchLambda.kt.
package u6

object ResourcePaths { fun resourcePath(f: h6.FqNameHolder): String = TODO() }
