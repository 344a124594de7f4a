package ru.cyvolor.homemedkit.models.events

import android.net.Uri
import ru.cyvolor.homemedkit.utils.camera.ImageProcessing

sealed interface MedicineEvent {
    data class SetImage(val imageProcessing: ImageProcessing, val image: Uri) : MedicineEvent
}
