/*
 * Holds a row of the intakes list: the medicine's names, the interval, the schema and the final
 * date. Image paths, weekdays and time strings each come from a single column of related rows
 * through @Relation projections.
 */
package ru.cyvolor.homemedkit.data.model

import androidx.room.Relation
import java.time.DayOfWeek
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.IntakeDay
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.utils.enums.SchemaType

data class IntakeList(
    val intakeId: Long,
    val medicineId: Long,
    val productName: String,
    val nameAlias: String,
    val interval: Int,
    val schemaType: SchemaType,
    val finalDate: String,
    @Relation(entity = Image::class, parentColumn = "medicineId", entityColumn = "medicineId", projection = ["image"])
    val images: List<String>,
    @Relation(entity = IntakeDay::class, parentColumn = "intakeId", entityColumn = "intakeId", projection = ["day"])
    val intakeDays: List<DayOfWeek>,
    @Relation(entity = IntakeTime::class, parentColumn = "intakeId", entityColumn = "intakeId", projection = ["time"])
    val times: List<String>
)
