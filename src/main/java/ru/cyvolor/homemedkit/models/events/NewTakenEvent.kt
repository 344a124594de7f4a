/*
 * Defines the events of the dialog that adds a taken dose by hand. Save carries the time used as
 * both trigger and inFact of the new record.
 */
package ru.cyvolor.homemedkit.models.events

import ru.cyvolor.homemedkit.data.model.MedicineList

sealed interface NewTakenEvent {
    data class Show(val show: Boolean) : NewTakenEvent
    data class PickMedicine(val medicine: MedicineList) : NewTakenEvent
    data class SetAmount(val amount: String) : NewTakenEvent
    data class Save(val time: Long) : NewTakenEvent
}
