// Stand-in for the web sites the app reads: a Fuel client that answers each request from the file
// stubs/web/<host><path>[_<query>], or with 404 where there is none.
package web

import com.github.kittinunf.fuel.core.Client
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.requests.DefaultBody
import java.io.File
import java.net.URLDecoder

class LocalWebClient(private val root: File = File("stubs/web")) : Client {

    override fun executeRequest(request: Request): Response {
        val url = request.url
        val path = URLDecoder.decode(url.path, "UTF-8") + (url.query?.let { "_$it" } ?: "")
        val file = File(root, url.host + path)
        if (!file.isFile) return Response(url, 404, "Not Found")
        val bytes = file.readBytes()
        return Response(url, 200, "OK", contentLength = bytes.size.toLong(),
            body = DefaultBody({ bytes.inputStream() }, { bytes.size.toLong() }))
    }
}
