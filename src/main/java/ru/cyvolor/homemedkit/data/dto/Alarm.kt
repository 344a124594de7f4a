/*
 * Defines the alarms table, where each row belongs to an intake and is updated or deleted along
 * with it through a cascading foreign key.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "alarms",
    foreignKeys = [ForeignKey(
        entity = Intake::class, parentColumns = ["intakeId"], childColumns = ["intakeId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
    )]
)
data class Alarm(
    @PrimaryKey(autoGenerate = true) val alarmId: Long = 0L,
    val intakeId: Long,
    val trigger: Long,
    val amount: Double,
    val preAlarm: Boolean = false
)
