/*
 * Saves the current state's kit links and images under a given medicine id, launching each write
 * as its own coroutine in the caller's scope.
 */
package ru.cyvolor.homemedkit.models.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.MedicineKit

class SaveKitsAndImages(
    private val model: MedicineViewModel,
    private val id: Long
) {

    suspend operator fun invoke(scope: CoroutineScope): Job {

        scope.launch {
            model.kitDAO.pinKit(
                model.currentState.kits
                    .map { MedicineKit(id, it.kitId) }
            )
        }

        // The returned Job tracks only the image write; each image keeps its list position, so
        // images a, b get indexes 0 and 1.
        return scope.launch {
            model.dao.updateImages(
                model.currentState.images
                    .mapIndexed { index, image -> Image(0, id, index, image) }
            )
        }

    }

}
