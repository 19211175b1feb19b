// Stand-in for Fuel's request classes, used only by SwitchLambda.kt and g0_2.kt.
package k2

import java.net.URL
import java.nio.charset.Charset

interface ProxyRequest {
    val body: RequestBody
    val method: Enum<*>
    var url: URL
    fun contentTypeValues(): List<Any?>
    fun header(v: String): ProxyRequest
    fun body(b: String, c: Charset): ProxyRequest
    fun parameterList(): List<Any?>
    fun resetParameters()
}
interface RequestBody { fun isEmpty(): Boolean }
interface RequestHandlers { val handlers: List<(ProxyRequest) -> Any?> }
class InterceptorLambda(o: Any?, i: Int, f: Any?)
class MemberLambda(p: c6.MemberProto, o: Any?, n: h6.Name, i: Int)
interface l_2 { val k: Client; val n: Any?; val o: Any?; val q: Any? }
interface Client { fun j(a: Any?, b: Any?, c: Any?): Any? }
interface z_2
interface p_2 { val d: Int; companion object { fun a(): p_2 = TODO() } }
