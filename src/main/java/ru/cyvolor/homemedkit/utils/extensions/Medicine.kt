/*
 * Converts between the card's editing state, the stored entity, the full stored model and the
 * service's answer. The amount is text in the state and a Double in storage, so each direction
 * parses or formats it. fill keeps the state's own fields, such as id, alias, kits and images,
 * takes the service values, matches the dose type by name with UNKNOWN as fallback, and marks the
 * card as scanned and verified.
 */
package ru.cyvolor.homemedkit.utils.extensions

import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.model.MedicineFull
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.models.states.MedicineState
import ru.cyvolor.homemedkit.network.models.MedicineModel
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.enums.DoseType

/**
 * The alias wins unless it is empty.
 */
val MedicineList.title: String
    get() = nameAlias.ifEmpty { productName }

/**
 * The amount may use a decimal comma: "2,5" becomes 2.5, and text that does not parse, including
 * empty text, becomes 0.0. Kits and images are not part of the result.
 */
fun MedicineState.toMedicine() = Medicine(
    id = id, cis = cis, productName = productName, nameAlias = nameAlias, expDate = expDate,
    packageOpenedDate = packageOpenedDate, prodFormNormName = prodFormNormName, structure = structure,
    prodDNormName = prodDNormName, prodAmount = prodAmount.replace(',', '.').toDoubleOrNull() ?: 0.0,
    doseType = doseType, phKinetics = phKinetics, recommendations = recommendations,
    storageConditions = storageConditions, comment = comment, scanned = scanned, verified = verified
)

/**
 * Formats the stored amount so it can be parsed back by toMedicine. More than three decimals are
 * rounded, so 0.12345 shows as "0.123".
 */
fun MedicineFull.toState() = with(medicine) {
    MedicineState(
        id = id, cis = cis, productName = productName, nameAlias = nameAlias, expDate = expDate,
        packageOpenedDate = packageOpenedDate, prodFormNormName = prodFormNormName, structure = structure,
        prodDNormName = prodDNormName, prodAmount = Formatter.decimalFormat(prodAmount), doseType = doseType,
        phKinetics = phKinetics, recommendations = recommendations, storageConditions = storageConditions,
        comment = comment, scanned = scanned, verified = verified, kits = kits, images = images
    )
}

// The card filled with what the medicine information service says of a code
fun MedicineState.fill(model: MedicineModel) = copy(
    cis = model.cis, productName = model.productName, expDate = model.expDate,
    prodFormNormName = model.prodFormNormName, structure = model.structure, prodDNormName = model.prodDNormName,
    prodAmount = Formatter.decimalFormat(model.prodAmount),
    doseType = DoseType.entries.find { it.name == model.doseType } ?: DoseType.UNKNOWN,
    phKinetics = model.phKinetics, recommendations = model.recommendations,
    storageConditions = model.storageConditions, scanned = true, verified = true
)
