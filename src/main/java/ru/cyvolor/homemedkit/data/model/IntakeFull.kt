/*
 * Holds a Room result for one intake with everything its editor reads: the intake's own columns
 * plus its medicine, weekdays, times and image paths. Room fills each @Relation field with its own
 * follow-up query on the named columns, so the main query only has to return the intake's columns.
 */
package ru.cyvolor.homemedkit.data.model

import androidx.room.Relation
import java.time.DayOfWeek
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.IntakeDay
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.utils.enums.SchemaType

/**
 * intakeDays and images are projections that read only the day or image column of the related
 * rows, as plain values, while time keeps whole IntakeTime rows. medicine is a MedicineIntake read
 * from medicines where id equals medicineId.
 */
data class IntakeFull(
    val intakeId: Long,
    val medicineId: Long,
    val interval: Int,
    val foodType: Int,
    val period: Int,
    val startDate: String,
    val finalDate: String,
    val schemaType: SchemaType,
    val sameAmount: Boolean,
    val fullScreen: Boolean,
    val noSound: Boolean,
    val preAlarm: Boolean,
    val cancellable: Boolean,
    @Relation(entity = Medicine::class, parentColumn = "medicineId", entityColumn = "id")
    val medicine: MedicineIntake,
    @Relation(entity = IntakeDay::class, parentColumn = "intakeId", entityColumn = "intakeId", projection = ["day"])
    val intakeDays: List<DayOfWeek>,
    @Relation(parentColumn = "intakeId", entityColumn = "intakeId")
    val time: List<IntakeTime>,
    @Relation(entity = Image::class, parentColumn = "medicineId", entityColumn = "medicineId", projection = ["image"])
    val images: List<String>
)
