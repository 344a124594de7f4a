/*
 * Holds the medicine screen's fields, with prodAmount kept as typed text, plus its kits, image
 * paths, an editable flag, a name error flag and the one dialog shown, if any. MedicineDialogState
 * names each dialog, and a null dialog means none is open.
 */
package ru.cyvolor.homemedkit.models.states

import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.utils.enums.DoseType

/**
 * Dates use -1 for none, as Medicine does, and an id of 0 matches Medicine's default before Room
 * assigns a key.
 */
data class MedicineState(
    val id: Long = 0L,
    val cis: String = "",
    val productName: String = "",
    val nameAlias: String = "",
    val expDate: Long = -1L,
    val packageOpenedDate: Long = -1L,
    val prodFormNormName: String = "",
    val structure: String = "",
    val prodDNormName: String = "",
    val prodAmount: String = "",
    val doseType: DoseType = DoseType.UNKNOWN,
    val phKinetics: String = "",
    val recommendations: String = "",
    val storageConditions: String = "",
    val comment: String = "",
    val scanned: Boolean = false,
    val verified: Boolean = false,
    val kits: List<Kit> = emptyList(),
    val images: List<String> = emptyList(),
    val dialog: MedicineDialogState? = null,
    val editable: Boolean = false,
    val nameError: Boolean = false
)

sealed interface MedicineDialogState {
    data object PictureGrid : MedicineDialogState
    data object Camera : MedicineDialogState
    data object Kits : MedicineDialogState
    data object Delete : MedicineDialogState
    data object ExpDate : MedicineDialogState
    data object OpenedDate : MedicineDialogState
}
