/*
 * Signs in with the authorization code flow and PKCE, and keeps the backup as one JSON file on the
 * disk. authorizeUrl must come before signIn, because it stores the verifier that signIn sends.
 * Tokens sit in the private "cloud" preferences, where the Ktor Auth plugin loads them and
 * refreshes them through the same token call. upload checkpoints the database and sends the
 * database file plus every photo as Base64 with the schema version. download checks that version,
 * unpacks the files, and copies each table's rows from the temporary database into the live one in
 * one transaction.
 */
package ru.cyvolor.homemedkit.network

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.URLBuilder
import io.ktor.http.parameters
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.network.auth.PKCEUtils
import ru.cyvolor.homemedkit.network.auth.yandex
import ru.cyvolor.homemedkit.network.models.auth.BackupData
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.di.context
import ru.cyvolor.homemedkit.utils.di.database

/** Yandex sign-in (authorization code with PKCE) and the backup on Yandex Disk. */
object Cloud {
    private const val REDIRECT = "app://auth"
    private const val CLIENT_ID = "homemedkit"
    /**
     * Sent as the path parameter of every disk request, so one backup file is read and replaced.
     */
    private const val PATH = "app:/backup.json"

    /**
     * Field names follow the token response's JSON keys. The refresh token may be absent and
     * defaults to null.
     */
    @Serializable
    private class Tokens(val access_token: String, val refresh_token: String? = null)

    @Serializable
    private class Link(val href: String)

    /**
     * The modification time is kept as the service's string, not parsed.
     */
    @Serializable
    private class Resource(val modified: String)

    /**
     * Responses carry more fields than these classes declare; unknown keys are skipped instead of
     * failing.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Read again on each use. It holds the "access", "refresh" and "verifier" keys, and signOut
     * clears all of them.
     */
    private val store get() = context.getSharedPreferences("cloud", Context.MODE_PRIVATE)

    val token: String?
        get() = store.getString("access", null)

    private val client = HttpClient(OkHttp) {
        // Non-2xx answers throw. lastBackup and SyncWorker turn that into null or failure.
        expectSuccess = true
        install(Auth) {
            yandex {
                // With no access token stored, no tokens are loaded, so requests go without a
                // header.
                loadTokens { token?.let { BearerTokens(it, store.getString("refresh", null)) } }
                refreshTokens {
                    // Without a refresh token there is nothing to refresh with, and the failing
                    // request stays failed.
                    val refresh = oldTokens?.refreshToken ?: return@refreshTokens null
                    // Marks the token request so the Auth plugin does not apply its own bearer
                    // handling to it.
                    token("grant_type" to "refresh_token", "refresh_token" to refresh) { markAsRefreshTokenRequest() }
                }
                // The token goes to the disk's API only, not to the sign-in service or upload links
                sendWithoutRequest = { it.url.buildString().startsWith(Preferences.diskUrl) }
            }
        }
    }

    /**
     * Decodes with the lenient json instead of a content negotiation plugin.
     */
    private suspend inline fun <reified T> HttpResponse.read(): T = json.decodeFromString(bodyAsText())

    /**
     * Posts client_id plus the given pairs as a form, and saves both tokens before returning them
     * to the caller or the plugin.
     */
    private suspend fun token(vararg form: Pair<String, String>, block: HttpRequestBuilder.() -> Unit = {}): BearerTokens {
        val tokens = client.submitForm("${Preferences.authUrl}/token", parameters {
            append("client_id", CLIENT_ID)
            form.forEach { (name, value) -> append(name, value) }
        }, block = block).read<Tokens>()
        // A null refresh token stores nothing under "refresh", and any earlier value there is
        // dropped.
        store.edit().putString("access", tokens.access_token).putString("refresh", tokens.refresh_token).apply()
        return BearerTokens(tokens.access_token, tokens.refresh_token)
    }

    /** The sign-in page's address; its verifier is kept for the code that comes back. */
    fun authorizeUrl(): String {
        // A new verifier replaces the last one, so only the latest sign-in page's code can be
        // exchanged.
        val verifier = PKCEUtils.generateCodeVerifier()
        store.edit().putString("verifier", verifier).apply()
        return URLBuilder("${Preferences.authUrl}/authorize").apply {
            parameters.append("response_type", "code")
            parameters.append("client_id", CLIENT_ID)
            parameters.append("redirect_uri", REDIRECT)
            // Only the S256 hash of the verifier leaves the device here; the verifier itself goes
            // with signIn.
            parameters.append("code_challenge", PKCEUtils.generateCodeChallenge(verifier))
            parameters.append("code_challenge_method", "S256")
        }.buildString()
    }

    suspend fun signIn(code: String) =
        token("grant_type" to "authorization_code", "code" to code, "code_verifier" to store.getString("verifier", "")!!)

    fun signOut() = store.edit().clear().apply()

    /**
     * GETs the resource, or its /upload or /download link, for PATH with any extra query pairs. It
     * returns the raw response for read.
     */
    private suspend fun link(action: String, vararg query: Pair<String, Any>) =
        client.get("${Preferences.diskUrl}/v1/disk/resources$action") {
            parameter("path", PATH)
            query.forEach { (name, value) -> parameter(name, value) }
        }

    /** When the backup in the cloud was made, null if there is none. */
    suspend fun lastBackup() = runCatching { link("").read<Resource>().modified }.getOrNull()

    /** Uploads the database file and the medicine photos. */
    suspend fun upload() {
        val db = database.openHelper.writableDatabase
        db.query("PRAGMA wal_checkpoint(TRUNCATE)").use(Cursor::moveToFirst)
        // DISTINCT keeps a photo shared by several rows from being read twice.
        val images = db.query("SELECT DISTINCT image FROM images").use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); File(context.filesDir, cursor.getString(0)) }
        }
        // Rows whose file is gone are skipped. Entries are keyed by bare file name, so two files
        // of the same name keep the later one.
        val data = (images.filter(File::isFile) + context.getDatabasePath(MedicineDatabase.NAME))
            .associate { it.name to Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
        // overwrite=true replaces the previous backup rather than failing on it.
        val href = link("/upload", "overwrite" to true).read<Link>().href
        // The upload link is outside diskUrl, so sendWithoutRequest adds no token to this PUT.
        client.put(href) { setBody(json.encodeToString(BackupData(db.version, data))) }
    }

    /** Restores the medicine photos and every table's rows from the backup. */
    suspend fun download() {
        // Two requests: one for the download link, then the file itself.
        val backup = client.get(link("/download").read<Link>().href).read<BackupData<Map<String, String>>>()
        // A version mismatch throws before any file is written.
        check(backup.version == database.openHelper.readableDatabase.version)
        // The database comes down to the cache directory, not over the live file; every other
        // entry overwrites the photo of that name in filesDir.
        val file = File(context.cacheDir, MedicineDatabase.NAME)
        backup.data.forEach { (name, data) ->
            (if (name == file.name) file else File(context.filesDir, name)).writeBytes(Base64.decode(data, Base64.NO_WRAP))
        }
        // Read-only: the downloaded copy is only a source of rows.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { source ->
            // Room's own tables and the search index (kept by triggers) are not copied
            val tables = source.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' " +
                    "AND name NOT LIKE 'room%' AND name NOT LIKE 'android%' AND name NOT LIKE '%fts%'", null
            ).use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) } }
            // One transaction, so either every table is replaced or none is.
            database.runInTransaction {
                val db = database.openHelper.writableDatabase
                // Foreign keys are checked at commit, so the order the tables are copied in does
                // not matter.
                db.execSQL("PRAGMA defer_foreign_keys = ON")
                tables.forEach { table ->
                    db.delete(table, null, null)
                    source.query(table, null, null, null, null, null, null).use { row ->
                        while (row.moveToNext()) db.insert(table, SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
                            row.columnNames.forEachIndexed { i, name ->
                                when (row.getType(i)) {
                                    Cursor.FIELD_TYPE_INTEGER -> put(name, row.getLong(i))
                                    Cursor.FIELD_TYPE_FLOAT -> put(name, row.getDouble(i))
                                    Cursor.FIELD_TYPE_STRING -> put(name, row.getString(i))
                                    Cursor.FIELD_TYPE_BLOB -> put(name, row.getBlob(i))
                                    else -> putNull(name)
                                }
                            }
                        })
                    }
                }
            }
        }
        // Removes the temporary copy once its rows are in the live database.
        file.delete()
    }
}
