// Stands in for the medicine information service: answers GET /medicine?code=<pack code> from its own data
// (medicine-service/medicines.json, keyed by GTIN: the 14 digits after "01" of a Data Matrix code, or "0" + an
// EAN-13) with the medicine's fields and the addresses of its photos, and serves those photos at /photos/<file>.
package ru.cyvolor.homemedkit.stubs

import android.content.Context
import android.preference.PreferenceManager
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import ru.cyvolor.homemedkit.utils.Preferences

object MedicineService {
    private val dir = File("stubs/medicine-service")
    private val medicines = Json.parseToJsonElement(File(dir, "medicines.json").readText()).jsonObject

    val url: String by lazy {
        serve(
            "/medicine" to { it.send(lookup(it.requestURI.rawQuery.orEmpty().substringAfter("code="))) },
            "/photos/" to { it.send(File(dir, it.requestURI.path.substringAfterLast('/')).takeIf(File::isFile)?.readBytes(), "image/png") }
        )
    }

    // Points the app's setting at this service (or at another address, e.g. one nothing answers)
    @Suppress("DEPRECATION")
    fun use(context: Context, address: String = url) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Preferences.SERVICE_URL, address).commit()

    private fun lookup(code: String): ByteArray? {
        val cis = URLDecoder.decode(code, "UTF-8")
        val gtin = if (cis.startsWith("01") && cis.length >= 16) cis.substring(2, 16) else "0$cis"
        val medicine = medicines[gtin]?.jsonObject ?: return null
        val photos = medicine["photos"]?.jsonArray.orEmpty().map { JsonPrimitive("$url/photos/${(it as JsonPrimitive).content}") }
        return JsonObject(medicine - "photos" + mapOf("cis" to JsonPrimitive(cis), "imageUrls" to JsonArray(photos)))
            .toString().toByteArray()
    }

    // Not found when there is nothing to send
    private fun HttpExchange.send(body: ByteArray?, type: String = "application/json") =
        send(this, if (body == null) 404 else 200, body ?: ByteArray(0), type)
}
