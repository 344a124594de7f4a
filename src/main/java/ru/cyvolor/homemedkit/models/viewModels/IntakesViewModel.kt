/*
 * Serves the intakes screen's lists and its three dialogs. The intakes and past lists re-query
 * whenever the search text changes, and schedule lists alarms from a time read once at creation.
 * All lists are shared as StateFlows. Each dialog has a Manager holding its state, whose actions
 * write through the DAOs, the alarm manager and helper functions, then reset the dialog.
 */
package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.models.events.NewTakenEvent
import ru.cyvolor.homemedkit.models.states.NewTakenState
import ru.cyvolor.homemedkit.models.states.ScheduledState
import ru.cyvolor.homemedkit.models.states.TakenState
import ru.cyvolor.homemedkit.utils.di.alarmManager
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.extensions.title

@OptIn(ExperimentalCoroutinesApi::class)
class IntakesViewModel : ViewModel() {
    /**
     * These are internal, so code elsewhere in the module can reach them.
     */
    internal val takenDAO = database.takenDAO()
    internal val medicineDAO = database.medicineDAO()
    internal val alarmDAO = database.alarmDAO()
    internal val intakeDAO = database.intakeDAO()

    private val _search = MutableStateFlow("")
    val search = _search.asStateFlow()

    /**
     * flatMapLatest drops the query for the previous search text when new text arrives.
     */
    val intakes = _search.flatMapLatest { intakeDAO.getFlow(it) }.stateList()
    /**
     * The current time is read once, when the model is created, and is not refreshed while this
     * flow lives.
     */
    val schedule = alarmDAO.getFlow(System.currentTimeMillis()).stateList()
    // Doses due by now, and those taken ahead of time
    val past = _search.flatMapLatest { takenDAO.getFlow(it) }
        .map { list -> System.currentTimeMillis().let { now -> list.filter { it.trigger <= now || it.taken } } }.stateList()
    val medicines = medicineDAO.getListFlow("", 0L).stateList()

    val scheduled = ScheduledManager()
    val taken = TakenManager()
    val newTaken = NewTakenManager()

    fun setSearch(search: String) = _search.update { search }

    /**
     * Each list starts empty and keeps its upstream running for five seconds after the last
     * collector leaves, so a brief gap does not restart the query.
     */
    private fun <T> Flow<List<T>>.stateList() = stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Holds a dialog's state, and reset returns it to the value it started with.
     */
    open class Manager<S>(private val initial: S) {
        private val _state = MutableStateFlow(initial)
        val state = _state.asStateFlow()
        val currentState: S
            get() = _state.value

        fun updateState(transform: (S) -> S) = _state.update(transform)
        fun reset() = _state.update { initial }
    }

    inner class ScheduledManager : Manager<ScheduledState>(ScheduledState()) {
        /**
         * The alarm is cancelled and the dose recorded before reset, so scheduleToTaken still sees
         * the alarmId in the state.
         */
        fun confirm() = viewModelScope.launch {
            alarmManager.cancel(currentState.alarmId)
            scheduleToTaken(this@ScheduledManager)
            reset()
        }
    }

    inner class TakenManager : Manager<TakenState>(TakenState()) {
        /**
         * The edited taken flag starts from the record's own value, so save can tell whether it
         * changed.
         */
        fun open(record: IntakeTaken) = updateState { TakenState(record, record.taken) }

        // The stock follows the record: marking it taken lowers it, not taken gives the amount back
        fun save() = viewModelScope.launch {
            // Only a change of the flag writes anything. Marking taken sets inFact to now, and
            // unmarking sets it to 0. Either way the record is marked notified and the medicine is
            // passed the amount, e.g. 2 when taken and -2 when undone.
            val (record, isTaken) = currentState
            if (isTaken != record.taken) {
                takenDAO.setTaken(record.takenId, isTaken, if (isTaken) System.currentTimeMillis() else 0L)
                takenDAO.setNotified(record.takenId)
                medicineDAO.intakeMedicine(record.medicineId, if (isTaken) record.amount else -record.amount)
            }
            reset()
        }

        fun delete() = viewModelScope.launch {
            // reset runs after deleteTaken, so the helper still sees the open record.
            deleteTaken(this@TakenManager)
            reset()
        }
    }

    inner class NewTakenManager : Manager<NewTakenState>(NewTakenState()) {
        fun onEvent(event: NewTakenEvent) {
            // Show(true) always opens a fresh form, clearing any earlier medicine and amount, and
            // Show(false) resets.
            when (event) {
                is NewTakenEvent.Show -> if (event.show) updateState { NewTakenState(show = true) } else reset()
                is NewTakenEvent.SetAmount -> updateState { it.copy(amount = event.amount, error = false) }
                is NewTakenEvent.PickMedicine -> {
                    // The medicine is set at once, and the amount suggestion is looked up in the
                    // background.
                    updateState { it.copy(medicine = event.medicine) }
                    viewModelScope.launch { updateNewTakenSimilarAmount(event, this@NewTakenManager) }
                }

                is NewTakenEvent.Save -> {
                    // Save with no medicine does nothing. An amount that is still not a number
                    // after a comma becomes a dot flags error and writes nothing.
                    val medicine = currentState.medicine ?: return
                    val amount = currentState.amount.replace(',', '.').toDoubleOrNull()
                        ?: return updateState { it.copy(error = true) }
                    viewModelScope.launch {
                        // The record counts as taken and notified at the given time, which serves
                        // as both trigger and inFact.
                        insertNewTaken(
                            IntakeTaken(
                                medicineId = medicine.id, productName = medicine.title,
                                formName = medicine.prodFormNormName, amount = amount, doseType = medicine.doseType,
                                image = medicine.image.orEmpty(), trigger = event.time, inFact = event.time, taken = true, notified = true
                            )
                        )
                        // reset comes after the insert, so the dialog stays open until the record
                        // is written.
                        reset()
                    }
                }
            }
        }
    }
}
