package ru.cyvolor.homemedkit.models.events

sealed interface IntakeEvent {
    data class SetAmount(val amount: String) : IntakeEvent
    data class SetInterval(val interval: String) : IntakeEvent
    data class SetPeriod(val period: String) : IntakeEvent
    data class SetTime(val index: Int, val time: String) : IntakeEvent
}
