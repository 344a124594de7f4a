/*
 * Produces the image list for a medicine by passing the current state's id, the medicine's form
 * name, a target directory and the image URLs from a successful response to getMedicineImages.
 */
package ru.cyvolor.homemedkit.models.viewModels

import java.io.File

import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.models.events.Response
import ru.cyvolor.homemedkit.utils.getMedicineImages

class MedicineImagesLoader(
    private val model: MedicineViewModel,
    private val medicine: Medicine,
    private val dir: File,
    private val response: Response.Success
) {

    suspend operator fun invoke(): List<Image> =
        getMedicineImages(
            model.currentState.id,
            medicine.prodFormNormName,
            dir,
            response.model.imageUrls
        )

}
