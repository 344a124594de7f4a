/*
 * Runs the editor of one intake. On creation it loads the intake by id into IntakeState, or a
 * blank form titled with the medicine's name when no intake exists. onEvent then changes the form,
 * save writes the intake with its times and weekdays and asks the alarm manager to schedule it,
 * and delete removes the intake with its alarms. Database work runs on Dispatchers.IO, and the
 * callbacks run on Main.
 */
package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyvolor.homemedkit.data.dto.Intake
import ru.cyvolor.homemedkit.data.dto.IntakeDay
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.models.events.IntakeEvent
import ru.cyvolor.homemedkit.models.states.IntakeState
import ru.cyvolor.homemedkit.models.states.timeOf
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.di.alarmManager
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.enums.SchemaType

/**
 * An id of 0 means a new intake; medicineId is the medicine it is for.
 */
class IntakeViewModel(val id: Long, val medicineId: Long) : ViewModel() {
    private val _state = MutableStateFlow(IntakeState())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val intake = database.intakeDAO().getById(id)
            // A missing intake gives a blank form; its title falls back to "" when the medicine is
            // missing too.
            _state.value = if (intake == null) {
                val medicine = database.medicineDAO().getById(medicineId)
                IntakeState(loaded = true, title = medicine?.run { nameAlias.ifEmpty { productName } } ?: "", medicineId = medicineId)
            } else with(intake) {
                // The first saved amount seeds the shared amount field. Period text is kept only
                // when the intake has a final date, since an empty period means indefinitely in
                // the form.
                val amounts = time.map { Formatter.decimalFormat(it.amount) }
                // The arguments are positional and must follow IntakeState's order; error keeps
                // its default.
                IntakeState(
                    true, medicine.nameAlias.ifEmpty { medicine.productName }, medicineId, amounts.firstOrNull() ?: "",
                    sameAmount, time.map { it.time }, amounts, schemaType, interval.toString(), intakeDays.toSet(),
                    if (finalDate.isEmpty()) "" else period.toString(), startDate, foodType, fullScreen, noSound, preAlarm, cancellable
                )
            }
        }
    }

    /**
     * update retries its function when another write wins, so a Change function should only
     * compute a new state.
     */
    fun onEvent(event: IntakeEvent) = _state.update {
        when (event) {
            is IntakeEvent.SetAmount -> it.copy(amount = event.amount)
            is IntakeEvent.SetInterval -> it.copy(interval = event.interval)
            is IntakeEvent.SetPeriod -> it.copy(period = event.period)
            is IntakeEvent.SetTime -> it.copy(times = it.times.mapIndexed { i, time -> if (i == event.index) event.time else time })
            is IntakeEvent.Change -> event.change(it)
        }
    }

    // An invalid form shows its errors; a changed intake gets its alarms anew
    fun save(onSaved: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        val s = _state.value
        // An invalid form only sets error and writes nothing.
        if (!s.valid) return@launch _state.update { it.copy(error = true) }
        // Falls back to an interval of 1 and a period of 0, the latter for an empty, indefinite
        // period.
        val intake = Intake(
            id, s.medicineId, s.interval.toIntOrNull() ?: 1, s.foodType, s.period.toIntOrNull() ?: 0, s.startDate, s.finalDate,
            s.schemaType, s.sameAmount, s.fullScreen, s.noSound, s.preAlarm, s.cancellable
        )
        val dao = database.intakeDAO()
        // A new intake takes its row id from insert. An existing one first drops its old alarms,
        // then updates its row and deletes its times and days, which are all written again below.
        val intakeId = if (id == 0L) dao.insert(intake) else id.also {
            alarmManager.removeAlarms(id)
            dao.update(intake)
            dao.deleteIntakeTime(id)
            database.intakeDayDAO().deleteByIntakeId(id)
        }
        // Times are stored as LocalTime text, so " 8:05" is saved as "08:05"; valid has already
        // ruled out null times and amounts.
        s.times.zip(s.amountsOfTimes) { time, amount -> dao.addIntakeTime(IntakeTime(0L, intakeId, timeOf(time).toString(), amount!!)) }
        // Days are written only for BY_DAYS, so an intake switched to another schema keeps none.
        if (s.schemaType == SchemaType.BY_DAYS) database.intakeDayDAO().insert(s.days.map { IntakeDay(intakeId, it) })
        // Alarms are set after every row is written, so they are set from the new times and days.
        alarmManager.setAlarms(intakeId)
        withContext(Dispatchers.Main) { onSaved() }
    }

    /**
     * Alarms are removed first. Room's delete matches the row by its key alone, and the
     * foreign-key cascades then remove the intake's times and days.
     */
    fun delete(onDeleted: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        alarmManager.removeAlarms(id)
        database.intakeDAO().delete(Intake(intakeId = id))
        withContext(Dispatchers.Main) { onDeleted() }
    }
}
