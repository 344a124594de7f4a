/*
 * Stores a named kit that medicines are filed under through medicines_kits; a kitId of 0 lets Room
 * assign the key.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kits")
data class Kit(
    @PrimaryKey(autoGenerate = true) val kitId: Long = 0L,
    val title: String = "",
    val position: Long = 0L
)
