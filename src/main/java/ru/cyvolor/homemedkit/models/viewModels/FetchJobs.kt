/*
 * Writes a fetched medicine and its images in parallel, each in its own coroutine launched in the
 * caller's scope; invoke suspends until both writes finish.
 */
package ru.cyvolor.homemedkit.models.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Medicine

class FetchJobs(
    private val model: MedicineViewModel,
    private val medicine: Medicine,
    private val images: Deferred<List<Image>>
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        val medicineJob = scope.launch {
            model.updateFetchedMedicineJob(medicine)
        }

        val imagesJob = scope.launch {
            // Awaiting inside this coroutine keeps a slow image result from holding back the
            // medicine update.
            model.dao.updateImages(images.await())
        }

        joinAll(medicineJob, imagesJob)

    }

}
