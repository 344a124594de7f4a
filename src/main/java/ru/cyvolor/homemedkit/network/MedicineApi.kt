package ru.cyvolor.homemedkit.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import ru.cyvolor.homemedkit.models.events.Response
import ru.cyvolor.homemedkit.utils.Preferences

/** The medicine information service, at the address the settings give. */
object MedicineApi {
    val client = HttpClient(OkHttp) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }

    // Answers the scanner got, taken by the card opened for that code, so a code is asked once
    val kept = ConcurrentHashMap<String, Response.Success>()

    /**
     * A kept answer is used once and removed; otherwise the service is asked. A non-2xx status
     * means NotFound and any other failure means NoNetwork, but cancellation is rethrown so a
     * cancelled caller stops.
     */
    suspend fun lookup(code: String): Response = kept.remove(code) ?: try {
        val answer = client.get("${Preferences.serviceUrl}/medicine") { parameter("code", code) }
        if (answer.status.isSuccess()) Response.Success(answer.body()) else Response.NotFound
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Response.NoNetwork
    }
}
