/*
 * Stores one time of day of an intake with the amount taken at that time. The key is generated, so
 * an intake can have several rows, and they follow the intake on update or delete.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "intake_time",
    foreignKeys = [ForeignKey(
        entity = Intake::class, parentColumns = ["intakeId"], childColumns = ["intakeId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
    )]
)
data class IntakeTime(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val intakeId: Long,
    val time: String,
    val amount: Double
)
