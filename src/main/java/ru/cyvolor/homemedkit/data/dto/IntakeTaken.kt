/*
 * Records one dose, due or taken, with copies of the medicine's name, form, dose type and image so
 * the record reads on its own. The defaults make IntakeTaken() an empty record, and its takenId of
 * 0 lets Room assign the key on insert.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.cyvolor.homemedkit.utils.enums.DoseType

@Entity(tableName = "intakes_taken")
data class IntakeTaken(
    @PrimaryKey(autoGenerate = true) val takenId: Long = 0L,
    val medicineId: Long = 0L,
    val intakeId: Long = 0L,
    val alarmId: Long = 0L,
    val productName: String = "",
    val formName: String = "",
    val amount: Double = 0.0,
    val doseType: DoseType = DoseType.UNKNOWN,
    val image: String = "",
    val trigger: Long = 0L,
    val inFact: Long = 0L,
    val taken: Boolean = false,
    val notified: Boolean = false
)
