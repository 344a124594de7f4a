/*
 * Defines the intakes table, which holds a medicine's intake schedule settings and is tied to the
 * medicine by a foreign key, so changes to the medicine's id and its deletion cascade.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import ru.cyvolor.homemedkit.utils.enums.SchemaType

@Entity(
    tableName = "intakes",
    foreignKeys = [ForeignKey(
        entity = Medicine::class, parentColumns = ["id"], childColumns = ["medicineId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Every column has a default, so an Intake can be built empty; an intakeId of 0 lets Room generate
 * the key on insert.
 */
data class Intake(
    @PrimaryKey(autoGenerate = true) val intakeId: Long = 0L,
    val medicineId: Long = 0L,
    val interval: Int = 1,
    val foodType: Int = -1,
    val period: Int = 0,
    val startDate: String = "",
    val finalDate: String = "",
    val schemaType: SchemaType = SchemaType.INDEFINITELY,
    val sameAmount: Boolean = true,
    val fullScreen: Boolean = false,
    val noSound: Boolean = false,
    val preAlarm: Boolean = false,
    val cancellable: Boolean = false
)
