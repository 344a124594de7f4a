/*
 * Writes kit links and image rows for one medicine id in two concurrent coroutines, returning once
 * both finish.
 */
package ru.cyvolor.homemedkit.models.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

suspend fun CoroutineScope.addJobs(model: MedicineViewModel, id: Long) {
    joinAll(
        launch { model.pinKitsJob(id) },
        launch { model.updateImagesJob(id) }
    )
}
