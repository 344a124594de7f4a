// Stand-in for the Yandex sign-in service (OAuth authorize and token endpoints), which tests cannot
// reach. Authorize gives a code bound to the PKCE challenge and redirects back with it; token
// exchanges a code whose verifier matches its challenge, or a refresh token, for new tokens.
package ru.cyvolor.homemedkit.stubs

import android.content.Context
import android.preference.PreferenceManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import ru.cyvolor.homemedkit.utils.Preferences

object SignInService {
    private val challenges = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap.newKeySet<String>()
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()
    val refreshes = AtomicInteger()
    val url by lazy { serve("/authorize" to ::authorize, "/token" to ::token) }

    fun valid(token: String?) = token in accessTokens

    /** Lets every access token issued so far expire. */
    fun expire() = accessTokens.clear()

    /**
     * Redirects at once with the code alone and checks neither the client nor the redirect
     * address. An OAuth 2.0 server, by contrast, also returns any state the request sent.
     */
    private fun authorize(exchange: HttpExchange) {
        val query = form(exchange.requestURI.rawQuery)
        val code = UUID.randomUUID().toString()
        challenges[code] = query.getValue("code_challenge")
        exchange.responseHeaders.add("Location", "${query["redirect_uri"]}?code=$code")
        send(exchange, 302, "")
    }

    private fun token(exchange: HttpExchange) {
        val form = form(exchange.requestBody.readBytes().decodeToString())
        val granted = when (form["grant_type"]) {
            "authorization_code" -> challenges.remove(form["code"]) == form["code_verifier"]?.let {
                // Only the S256 method is computed and code_challenge_method is not read, while
                // PKCE also allows plain.
                Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray()))
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"]).also { if (it) refreshes.incrementAndGet() }
            else -> false
        }
        if (!granted) return send(exchange, 400, """{"error":"invalid_grant"}""")
        val (access, refresh) = List(2) { UUID.randomUUID().toString() }
        accessTokens += access
        refreshTokens += refresh
        // Access tokens here lapse only when expire() is called, not after expires_in seconds.
        send(exchange, 200, """{"access_token":"$access","refresh_token":"$refresh","token_type":"bearer","expires_in":3600}""")
    }
}

/** Points the app's settings at the sign-in and cloud disk stand-ins. */
@Suppress("DEPRECATION")
fun useCloudStandIns(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit()
    .putString(Preferences.AUTH_URL, SignInService.url).putString(Preferences.DISK_URL, CloudDisk.url).commit()

internal fun form(text: String?) = text.orEmpty().split("&").filter { "=" in it }
    .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

internal fun send(exchange: HttpExchange, status: Int, body: String) = send(exchange, status, body.toByteArray())

internal fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String = "application/json") {
    exchange.responseHeaders.add("Content-Type", type)
    exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
    exchange.responseBody.write(body)
    exchange.close()
}

internal fun serve(vararg handlers: Pair<String, (HttpExchange) -> Unit>): String {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    handlers.forEach { (path, handler) -> server.createContext(path) { handler(it) } }
    server.start()
    return "http://localhost:${server.address.port}"
}
