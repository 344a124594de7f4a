/*
 * Defines the events of the intake editor. The Set events carry raw typed text for
 * IntakeViewModel.onEvent to store, and Change carries a function applied to the current
 * IntakeState.
 */
package ru.cyvolor.homemedkit.models.events

import ru.cyvolor.homemedkit.models.states.IntakeState

sealed interface IntakeEvent {
    data class SetAmount(val amount: String) : IntakeEvent
    data class SetInterval(val interval: String) : IntakeEvent
    data class SetPeriod(val period: String) : IntakeEvent
    /**
     * index is a position in times; an index outside the list changes nothing.
     */
    data class SetTime(val index: Int, val time: String) : IntakeEvent

    // The editor's other choices (chips, switches, rows, dates)
    data class Change(val change: IntakeState.() -> IntakeState) : IntakeEvent
}
