package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.cyvolor.homemedkit.models.states.NewTakenState
import ru.cyvolor.homemedkit.models.states.ScheduledState
import ru.cyvolor.homemedkit.models.states.TakenState
import ru.cyvolor.homemedkit.utils.di.database

class IntakesViewModel : ViewModel() {
    internal val takenDAO = database.takenDAO()
    internal val medicineDAO = database.medicineDAO()
    internal val alarmDAO = database.alarmDAO()
    internal val intakeDAO = database.intakeDAO()

    open class Manager<S>(initial: S) {
        private val _state = MutableStateFlow(initial)
        val state = _state.asStateFlow()
        val currentState: S
            get() = _state.value

        fun updateState(transform: (S) -> S) = _state.update(transform)
    }

    inner class NewTakenManager : Manager<NewTakenState>(NewTakenState())
    inner class ScheduledManager : Manager<ScheduledState>(ScheduledState())
    inner class TakenManager : Manager<TakenState>(TakenState())
}
