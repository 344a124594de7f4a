package ru.cyvolor.homemedkit.data.model

import ru.cyvolor.homemedkit.utils.enums.DoseType

/** A row of the medicines list: the fields it shows, with the first image of the medicine. */
data class MedicineList(
    val id: Long,
    val productName: String,
    val nameAlias: String,
    val prodFormNormName: String,
    val expDate: Long,
    val prodAmount: Double,
    val doseType: DoseType,
    val image: String?
)
