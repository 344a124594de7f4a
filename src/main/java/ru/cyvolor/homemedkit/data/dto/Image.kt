/*
 * Defines the images table, which links stored image paths to a medicine; updating or deleting the
 * medicine's id cascades to its rows.
 */
package ru.cyvolor.homemedkit.data.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "images",
    foreignKeys = [ForeignKey(
        entity = Medicine::class, parentColumns = ["id"], childColumns = ["medicineId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE
    )]
)
/**
 * num and path are stored as the position and image columns.
 */
data class Image(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val medicineId: Long,
    @ColumnInfo(name = "position") val num: Int,
    @ColumnInfo(name = "image") val path: String
)
