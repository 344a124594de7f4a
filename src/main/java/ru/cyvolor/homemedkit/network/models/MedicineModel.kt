package ru.cyvolor.homemedkit.network.models

import kotlinx.serialization.Serializable

/** A medicine as the medicine information service describes a pack's code. */
@Serializable
data class MedicineModel(
    val cis: String = "",
    val productName: String = "",
    val expDate: Long = -1L,
    val prodFormNormName: String = "",
    val structure: String = "",
    val prodDNormName: String = "",
    val prodAmount: Double = 0.0,
    val doseType: String = "",
    val phKinetics: String = "",
    val recommendations: String = "",
    val storageConditions: String = "",
    val imageUrls: List<String> = emptyList()
)
