/*
 * Holds the settings read by the yandex builder; by default there are no tokens and no refresh.
 */
package ru.cyvolor.homemedkit.network.auth

import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.HttpRequestBuilder

class YandexAuthConfig {
    var realm: String? = null

    var refreshTokens: (suspend RefreshTokensParams.() -> BearerTokens?) =
        { null }

    fun refreshTokens(block: suspend RefreshTokensParams.() -> BearerTokens?) {
        refreshTokens = block
    }

    var loadTokens: (suspend () -> BearerTokens?) =
        { null }

    fun loadTokens(block: suspend () -> BearerTokens?) {
        loadTokens = block
    }

    /**
     * With true, the stored token is attached up front; with false, Ktor attaches it only after a
     * challenge response.
     */
    var sendWithoutRequest: ((HttpRequestBuilder) -> Boolean) =
        { true }
}
