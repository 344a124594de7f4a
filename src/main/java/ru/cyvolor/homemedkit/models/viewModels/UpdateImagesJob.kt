/*
 * Saves the current image paths under the medicine id, numbering each by its list position, so
 * paths a and b get num 0 and 1.
 */
package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.dto.Image

suspend fun MedicineViewModel.updateImagesJob(id: Long) {
    dao.updateImages(currentState.images
        .mapIndexed { index, image -> Image(medicineId = id, num = index, path = image) })
}
