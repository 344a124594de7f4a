package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.models.states.TakenState

/** Delete the current taken record from the DB. */
internal suspend fun IntakesViewModel.deleteTaken(manager: IntakesViewModel.TakenManager) {
    // Only the id is set, and the cast throws unless the state is a TakenState.
    takenDAO.delete(IntakeTaken(takenId = (manager.currentState as TakenState).takenId))
}
