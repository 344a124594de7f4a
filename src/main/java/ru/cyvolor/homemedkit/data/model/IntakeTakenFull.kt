/*
 * Holds a dose record with the medicine row it points to. medicine is null when no medicines row
 * has that id, while the record's own productName stays.
 */
package ru.cyvolor.homemedkit.data.model

import androidx.room.Relation
import ru.cyvolor.homemedkit.data.dto.Medicine

data class IntakeTakenFull(
    val takenId: Long,
    val medicineId: Long,
    val intakeId: Long,
    val alarmId: Long,
    val productName: String,
    val amount: Double,
    val trigger: Long,
    val inFact: Long,
    val taken: Boolean,
    val notified: Boolean,
    @Relation(parentColumn = "medicineId", entityColumn = "id")
    val medicine: Medicine?
)
