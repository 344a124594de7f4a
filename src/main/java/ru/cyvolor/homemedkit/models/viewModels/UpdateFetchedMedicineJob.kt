/*
 * Writes the fetched medicine back through the dao as an update.
 */
package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.dto.Medicine

suspend fun MedicineViewModel.updateFetchedMedicineJob(medicineFetched: Medicine) {
    dao.update(medicineFetched)
}
