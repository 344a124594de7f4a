package ru.cyvolor.homemedkit.models.events

import android.net.Uri
import androidx.camera.core.ImageProxy
import ru.cyvolor.homemedkit.utils.camera.ImageProcessing

/**
 * Each image event carries the ImageProcessing that handles its source.
 */
sealed interface MedicineEvent {
    // A photo taken with the camera
    data class SetImage(val imageProcessing: ImageProcessing, val image: ImageProxy) : MedicineEvent

    // A picture chosen in the gallery
    data class AddImage(val imageProcessing: ImageProcessing, val uri: Uri) : MedicineEvent
}
