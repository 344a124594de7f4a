package ru.cyvolor.homemedkit.models.events

import ru.cyvolor.homemedkit.data.dto.Medicine

sealed interface NewTakenEvent {
    data class PickMedicine(val medicine: Medicine) : NewTakenEvent
}
