package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.dto.IntakeTaken

/** Insert the given taken and register the intake on its medicine. */
internal suspend fun IntakesViewModel.insertNewTaken(taken: IntakeTaken) {
    // Registers taken.amount against taken.medicineId, both taken from the record stored here.
    takenDAO.insert(taken)
    medicineDAO.intakeMedicine(taken.medicineId, taken.amount)
}
