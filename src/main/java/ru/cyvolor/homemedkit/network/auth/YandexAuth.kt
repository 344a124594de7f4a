package ru.cyvolor.homemedkit.network.auth

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.HttpAuthHeader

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

    override fun isApplicable(auth: HttpAuthHeader) = auth.authScheme.equals("OAuth", true) &&
        (realm == null || (auth as? HttpAuthHeader.Parameterized)?.parameter("realm") == realm)

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) {
        loadTokens()?.let { request.headers[HttpHeaders.Authorization] = "OAuth ${it.accessToken}" }
    }

    // Tokens are read from the store each time, so a refresh stored by refreshTokens is sent next
    override suspend fun refreshToken(response: HttpResponse) =
        refreshTokens(RefreshTokensParams(response.call.client, response, loadTokens())) != null
}
