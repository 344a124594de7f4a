/*
 * Ktor auth provider that sends tokens under the OAuth scheme rather than Bearer. Loading and
 * refreshing tokens are left to the supplied lambdas. Ktor asks it whether a challenge applies and
 * has it add the header. After a rejected request, Ktor calls refreshToken, and a true result
 * makes the request be sent again.
 */
package ru.cyvolor.homemedkit.network.auth

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.HttpAuthHeader
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class YandexAuthProvider(
    private val refreshTokens: suspend RefreshTokensParams.() -> BearerTokens?,
    private val loadTokens: suspend () -> BearerTokens?,
    private val sendWithoutRequestCallback: (HttpRequestBuilder) -> Boolean,
    private val realm: String?
) : AuthProvider {
    @Deprecated("Please use sendWithoutRequest function instead", level = DeprecationLevel.ERROR)
    override val sendWithoutRequest: Boolean
        get() = error("Deprecated")

    override fun sendWithoutRequest(request: HttpRequestBuilder) = sendWithoutRequestCallback(request)

    /**
     * The scheme match ignores case. A realm is checked only when one is configured, and then a
     * header without parameters fails.
     */
    override fun isApplicable(auth: HttpAuthHeader) = auth.authScheme.equals("OAuth", true) &&
        (realm == null || (auth as? HttpAuthHeader.Parameterized)?.parameter("realm") == realm)

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) {
        // With no stored token, the request goes out without an Authorization header.
        loadTokens()?.let { request.headers[HttpHeaders.Authorization] = "OAuth ${it.accessToken}" }
    }

    /**
     * Lets concurrent rejected requests refresh only one at a time.
     */
    private val refreshing = Mutex()

    // Tokens are read from the store each time, so a refresh stored by refreshTokens is sent next; a request
    // that failed with tokens another request has refreshed meanwhile is sent again without a second refresh
    override suspend fun refreshToken(response: HttpResponse) = refreshing.withLock {
        val tokens = loadTokens()
        // For example, a request sent with token A while the store now holds B gives true at once;
        // if the store still holds A, the result is whether refreshTokens returned tokens.
        tokens != null && response.call.request.headers[HttpHeaders.Authorization] != "OAuth ${tokens.accessToken}" ||
            refreshTokens(RefreshTokensParams(response.call.client, response, tokens)) != null
    }
}
