/*
 * Deletes the medicine that toMedicine builds from the current state, through the dao.
 */
package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.utils.extensions.toMedicine

suspend fun MedicineViewModel.deleteMedicineTask() {
    dao.delete(currentState.toMedicine())
}
