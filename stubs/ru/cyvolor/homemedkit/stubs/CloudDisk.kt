// Stand-in for Yandex Disk's REST API, which tests cannot reach: a small disk that keeps uploaded
// files in memory and serves them back. Its resource, upload and download endpoints need a token
// the sign-in stand-in issued and still holds valid; the upload and download links they give don't.
package ru.cyvolor.homemedkit.stubs

import com.sun.net.httpserver.HttpExchange
import java.net.URLEncoder
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap

object CloudDisk {
    private class File(val data: ByteArray, val modified: String = OffsetDateTime.now().toString())

    private val files = ConcurrentHashMap<String, File>()
    val url by lazy { serve("/v1/disk/resources" to ::resources, "/files/" to ::file) }

    private fun resources(exchange: HttpExchange) {
        val path = form(exchange.requestURI.rawQuery)["path"].orEmpty()
        val file = files[path]
        val href = "http://${exchange.requestHeaders.getFirst("Host")}/files/${URLEncoder.encode(path, "UTF-8")}"
        val action = exchange.requestURI.path.substringAfterLast("/")
        when {
            !SignInService.valid(exchange.requestHeaders.getFirst("Authorization")?.removePrefix("OAuth ")) -> {
                exchange.responseHeaders.add("WWW-Authenticate", "OAuth realm=\"disk\"")
                send(exchange, 401, """{"error":"UnauthorizedError"}""")
            }
            action == "upload" -> send(exchange, 200, """{"href":"$href","method":"PUT"}""")
            file == null -> send(exchange, 404, """{"error":"DiskNotFoundError"}""")
            action == "download" -> send(exchange, 200, """{"href":"$href","method":"GET"}""")
            else -> send(exchange, 200, """{"path":"$path","size":${file.data.size},"modified":"${file.modified}"}""")
        }
    }

    private fun file(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/files/")
        if (exchange.requestMethod == "PUT") {
            files[path] = File(exchange.requestBody.readBytes())
            send(exchange, 201, "")
        } else files[path]?.let { send(exchange, 200, it.data) } ?: send(exchange, 404, "")
    }
}
