package ru.cyvolor.homemedkit.models.states

import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.model.MedicineList

// alarmId 0: no dose is waiting for confirmation
data class ScheduledState(val alarmId: Long = 0L)

// takenId 0: no record is open
data class TakenState(val record: IntakeTaken = IntakeTaken(), val taken: Boolean = false, val delete: Boolean = false) {
    val takenId get() = record.takenId
}

/**
 * amount stays as typed text until the record is saved.
 */
data class NewTakenState(
    val show: Boolean = false,
    val medicine: MedicineList? = null,
    val amount: String = "",
    val error: Boolean = false
)
