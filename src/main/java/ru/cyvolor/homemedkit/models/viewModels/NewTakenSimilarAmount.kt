package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.models.events.NewTakenEvent
import ru.cyvolor.homemedkit.utils.Formatter

/**
 * Fetch a similar amount for the picked medicine and, if there is one, set it as
 * the amount in the new-taken state.
 */
internal suspend fun IntakesViewModel.updateNewTakenSimilarAmount(
    event: NewTakenEvent.PickMedicine,
    manager: IntakesViewModel.NewTakenManager
) {
    // With no similar amount, the state is left unchanged, so any amount already entered stays.
    takenDAO.getSimilarAmount(event.medicine.id)?.let { amount ->
        manager.updateState {
            it.copy(amount = Formatter.decimalFormat(amount))
        }
    }
}
