/*
 * Stores each weekday of an intake's schedule as one row. The pair key keeps a day from being
 * listed twice for one intake, and renumbering or deleting the intake cascades to its rows.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import java.time.DayOfWeek

@Entity(
    tableName = "intake_days",
    primaryKeys = ["intakeId", "day"],
    foreignKeys = [ForeignKey(
        entity = Intake::class, parentColumns = ["intakeId"], childColumns = ["intakeId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
    )]
)
data class IntakeDay(
    val intakeId: Long,
    val day: DayOfWeek
)
