/*
 * Saves images in the app's private files directory and returns the stored file name, or null on
 * failure. A picked content Uri goes through ImageCompressor with a 300 * 1024 byte limit and
 * keeps its display name. A camera frame is rotated, saved as JPEG at quality 70 and named from
 * its timestamp.
 */
package ru.cyvolor.homemedkit.utils.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.camera.core.ImageProxy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageProcessing(
    private val context: Context,
) {

    private val imageCompressor = ImageCompressor(context)

    suspend fun compressImage(uri: Uri): String? {
        return withContext(Dispatchers.IO) {
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                context.contentResolver.getType(uri)
            )
            // The name comes from the provider's DISPLAY_NAME column. If that column is missing or
            // the cursor is empty, the name becomes the current millis plus an extension from the
            // MIME type, so image/png gives "<millis>.png".
            val name = context.contentResolver.query(uri, null, null, null, null)?.use {
                it.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { n ->
                    n >= 0 && it.moveToFirst()
                }?.let { n ->
                    it.getString(n)
                }
            }
                ?: "${System.currentTimeMillis()}.$extension"
            // A null result from the compressor returns null before any file is written.
            val bitmap = imageCompressor.compressImage(uri, 300 * 1024L) ?: return@withContext null

            try {
                // MODE_PRIVATE overwrites a file that already has the same name.
                context.openFileOutput(
                    name,
                    Context.MODE_PRIVATE
                )
                    .use {
                        it.write(bitmap)
                    }
                name
            } catch (_: IOException) {
                null
            }
        }
    }

    suspend fun compressImage(image: ImageProxy): String? {
        return withContext(Dispatchers.Default) {
            try {
                // Rotating by rotationDegrees turns a buffer reported at 90 from landscape into
                // portrait.
                val matrix = Matrix().apply {
                    postRotate(image.imageInfo.rotationDegrees.toFloat())
                }
                val bitmap = Bitmap.createBitmap(
                    image.toBitmap(),
                    0,
                    0,
                    image.width,
                    image.height,
                    matrix,
                    true
                )

                val name = "${image.imageInfo.timestamp}_product.jpg"
                val file = File(context.filesDir, name)
                FileOutputStream(file).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
                }
                name
            } catch (_: RuntimeException) {
                null
            } finally {
                // The frame is closed in every case, so callers must not use it afterwards.
                image.close()
            }
        }
    }
}
