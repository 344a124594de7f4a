/*
 * Pins the medicine id to each kit in the current state, one MedicineKit per kit, in a single
 * call.
 */
package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.dto.MedicineKit

suspend fun MedicineViewModel.pinKitsJob(id: Long) {
    kitDAO.pinKit(currentState.kits.map { MedicineKit(id, it.kitId) })
}
