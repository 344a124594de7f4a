/*
 * Registers a Ktor auth provider: the block fills a fresh config, whose four settings build the
 * provider.
 */
package ru.cyvolor.homemedkit.network.auth

import io.ktor.client.plugins.auth.AuthConfig

fun AuthConfig.yandex(block: YandexAuthConfig.() -> Unit) {
    with(
        YandexAuthConfig().also(block)
    ) {
        providers.add(
            YandexAuthProvider(
                refreshTokens, loadTokens,
                sendWithoutRequest, realm
            )
        )
    }
}
