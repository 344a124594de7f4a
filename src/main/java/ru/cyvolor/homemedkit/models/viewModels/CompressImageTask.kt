/*
 * Passes the uri to the image processor for compression and returns its nullable string result.
 */
package ru.cyvolor.homemedkit.models.viewModels

import android.net.Uri
import ru.cyvolor.homemedkit.utils.camera.ImageProcessing

suspend fun compressImageTask(imageProcessing: ImageProcessing, uri: Uri): String? {
    return imageProcessing.compressImage(uri)
}
