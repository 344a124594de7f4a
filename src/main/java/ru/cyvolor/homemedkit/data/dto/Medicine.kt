/*
 * Holds a medicine row as saved: its names, its dates as Long values with -1 meaning none, its
 * amount with its dose type, and free texts.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.cyvolor.homemedkit.utils.enums.DoseType

/**
 * packageOpenedDate also has -1 as its column default in the schema, so -1 holds even for rows
 * inserted without that column, not only for objects built with the Kotlin default.
 */
@Entity(tableName = "medicines")
data class Medicine(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val cis: String = "",
    val productName: String = "",
    val nameAlias: String = "",
    val expDate: Long = -1L,
    @ColumnInfo(defaultValue = "-1") val packageOpenedDate: Long = -1L,
    val prodFormNormName: String = "",
    val structure: String = "",
    val prodDNormName: String = "",
    val prodAmount: Double = 0.0,
    val doseType: DoseType = DoseType.UNKNOWN,
    val phKinetics: String = "",
    val recommendations: String = "",
    val storageConditions: String = "",
    val comment: String = "",
    val scanned: Boolean = false,
    val verified: Boolean = false
)
