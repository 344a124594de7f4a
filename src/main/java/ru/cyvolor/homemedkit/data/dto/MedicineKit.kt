/*
 * Links medicines to kits many-to-many. The pair key lets a medicine sit in a kit only once, and
 * deleting either the medicine or the kit deletes the link.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    tableName = "medicines_kits",
    primaryKeys = ["medicineId", "kitId"],
    foreignKeys = [
        ForeignKey(
            entity = Medicine::class, parentColumns = ["id"], childColumns = ["medicineId"],
            onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Kit::class, parentColumns = ["kitId"], childColumns = ["kitId"],
            onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
        )
    ]
)
data class MedicineKit(
    val medicineId: Long,
    val kitId: Long
)
