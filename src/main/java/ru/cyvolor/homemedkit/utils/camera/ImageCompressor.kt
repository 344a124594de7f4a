/*
 * Decodes the image behind a content URI into a bitmap and encodes it as JPEG, starting at quality
 * 100 and stepping down by 10 until the bytes fit within maxBytes. At quality 10 it returns the
 * result whatever its size. It returns null when nothing could be read or decoded.
 */
package ru.cyvolor.homemedkit.utils.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream

/** Encodes a picture as JPEG, lowering the quality until it fits in maxBytes. */
class ImageCompressor(private val context: Context) {
    fun compressImage(uri: Uri, maxBytes: Long): ByteArray? {
        // Null when the stream cannot be opened or the decoder gives no bitmap.
        val bitmap = context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) ?: return null
        var quality = 100
        // At most ten encodes: quality 100, 90, and so on down to 10.
        while (true) {
            val bytes = ByteArrayOutputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                it.toByteArray()
            }
            // Quality 10 is the floor. For example, with maxBytes 1 the quality-10 bytes are
            // returned even though they are larger.
            if (bytes.size <= maxBytes || quality <= 10) return bytes
            quality -= 10
        }
    }
}
