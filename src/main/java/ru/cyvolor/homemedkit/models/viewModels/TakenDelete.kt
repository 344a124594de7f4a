package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.dto.IntakeTaken

/** Delete the current taken record from the DB. */
internal suspend fun IntakesViewModel.deleteTaken(manager: IntakesViewModel.TakenManager) {
    // Only the id is set.
    takenDAO.delete(IntakeTaken(takenId = manager.currentState.takenId))
}
