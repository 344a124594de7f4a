package ru.cyvolor.homemedkit.utils.extensions

import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.model.MedicineFull
import ru.cyvolor.homemedkit.models.states.MedicineState
import ru.cyvolor.homemedkit.utils.Formatter

fun MedicineState.toMedicine() = Medicine(
    id = id, cis = cis, productName = productName, nameAlias = nameAlias, expDate = expDate,
    packageOpenedDate = packageOpenedDate, prodFormNormName = prodFormNormName, structure = structure,
    prodDNormName = prodDNormName, prodAmount = prodAmount.replace(',', '.').toDoubleOrNull() ?: 0.0,
    doseType = doseType, phKinetics = phKinetics, recommendations = recommendations,
    storageConditions = storageConditions, comment = comment, scanned = scanned, verified = verified
)

fun MedicineFull.toState() = with(medicine) {
    MedicineState(
        id = id, cis = cis, productName = productName, nameAlias = nameAlias, expDate = expDate,
        packageOpenedDate = packageOpenedDate, prodFormNormName = prodFormNormName, structure = structure,
        prodDNormName = prodDNormName, prodAmount = Formatter.decimalFormat(prodAmount), doseType = doseType,
        phKinetics = phKinetics, recommendations = recommendations, storageConditions = storageConditions,
        comment = comment, scanned = scanned, verified = verified, kits = kits, images = images
    )
}
