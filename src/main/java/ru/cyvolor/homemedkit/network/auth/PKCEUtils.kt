/*
 * Produces a PKCE pair: a verifier from 32 secure random bytes and its SHA-256 challenge, both as
 * unpadded, unwrapped URL-safe Base64.
 */
package ru.cyvolor.homemedkit.network.auth

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

object PKCEUtils {
    fun generateCodeVerifier(): String {
        val secureRandom = SecureRandom()
        // 32 bytes encode to 43 characters, the shortest verifier PKCE allows.
        val bytes = ByteArray(32)

        secureRandom.nextBytes(bytes)

        return Base64.encodeToString(
            bytes,
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
    }

    fun generateCodeChallenge(verifier: String): String {
        // The challenge matches only if computed from the exact verifier string sent later.
        val bytes = verifier.toByteArray(Charsets.US_ASCII)
        val digest = MessageDigest.getInstance("SHA-256")

        digest.update(bytes)

        return Base64.encodeToString(
            digest.digest(),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
    }
}
