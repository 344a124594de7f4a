/*
 * Holds the subset of medicine columns that IntakeFull reads as the intake's medicine.
 */
package ru.cyvolor.homemedkit.data.model

import ru.cyvolor.homemedkit.utils.enums.DoseType

data class MedicineIntake(
    val productName: String,
    val nameAlias: String,
    val prodFormNormName: String,
    val expDate: Long,
    val prodAmount: Double,
    val doseType: DoseType
)
