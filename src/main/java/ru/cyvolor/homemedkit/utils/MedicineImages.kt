/*
 * Fetches a medicine's photos one by one on the IO dispatcher and writes each into dir. Any URL
 * that answers with a non-success status or throws IOException is dropped. Image numbers are given
 * only to the photos that were saved, so they always run 0, 1, 2 with no gaps.
 */
package ru.cyvolor.homemedkit.utils

import io.ktor.client.request.get
import io.ktor.client.statement.readRawBytes
import io.ktor.http.isSuccess
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.network.MedicineApi

// Downloads the service's photos into dir under their own names; a photo that fails is left out
suspend fun getMedicineImages(medicineId: Long, form: String, dir: File, urls: List<String>): List<Image> =
    withContext(Dispatchers.IO) {
        // Requests run one after another. Numbering happens after filtering, so with three URLs
        // where the second fails, the two saved photos get num 0 and 1.
        urls.mapNotNull { url ->
            val name = url.substringAfterLast('/').ifEmpty { "$form.jpg" }
            try {
                val answer = MedicineApi.client.get(url)
                // A non-success status skips this URL before anything is written.
                if (!answer.status.isSuccess()) return@mapNotNull null
                // Writes the whole body at once, replacing any file of the same name in dir.
                File(dir, name).writeBytes(answer.readRawBytes())
                name
            } catch (_: IOException) {
                null
            }
        }.mapIndexed { index, name -> Image(medicineId = medicineId, num = index, path = name) }
    }
