/*
 * Handles a set-image event: it compresses the picked image and, when that gives a file, appends
 * it to the state's images and opens the picture grid dialog.
 */
package ru.cyvolor.homemedkit.models.viewModels

import kotlinx.coroutines.CoroutineScope

import ru.cyvolor.homemedkit.models.events.MedicineEvent
import ru.cyvolor.homemedkit.models.states.MedicineDialogState
import ru.cyvolor.homemedkit.utils.camera.ImageProcessing
import ru.cyvolor.homemedkit.utils.extensions.concat

class SetImageTask(private val event: MedicineEvent.SetImage, private val model: MedicineViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // Nothing to add when compression yields no file
        val image = event.run {
            // The return exits invoke itself, because run is inline, so the state stays untouched.
            imageProcessing.compressImage(image) ?: return
        }

        model.updateState {
            copy(
                images = concat(images, image),
                dialog = MedicineDialogState.PictureGrid
            )
        }

    }

}
