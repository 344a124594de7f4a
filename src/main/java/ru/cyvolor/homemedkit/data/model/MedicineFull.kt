/*
 * Holds a medicine with its kits, reached through medicines_kits rows, and the image paths of its
 * Image rows; Room fills both lists with extra queries keyed on the medicine's id.
 */
package ru.cyvolor.homemedkit.data.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.dto.MedicineKit

data class MedicineFull(
    @Embedded val medicine: Medicine,
    @Relation(parentColumn = "id", entityColumn = "kitId", associateBy = Junction(MedicineKit::class))
    val kits: List<Kit>,
    @Relation(entity = Image::class, parentColumn = "id", entityColumn = "medicineId", projection = ["image"])
    val images: List<String>
)
