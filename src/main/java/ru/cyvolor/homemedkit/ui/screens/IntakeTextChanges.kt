/*
 * Builds suspend callbacks that turn new field text into the matching IntakeEvent setter.
 * timeChanged also carries the row index, so SetTime targets only that time.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.models.events.IntakeEvent

fun amountChanged(onEvent: (IntakeEvent) -> Unit): suspend (String) -> Unit = { onEvent(IntakeEvent.SetAmount(it)) }

fun intervalChanged(onEvent: (IntakeEvent) -> Unit): suspend (String) -> Unit = { onEvent(IntakeEvent.SetInterval(it)) }

fun periodChanged(onEvent: (IntakeEvent) -> Unit): suspend (String) -> Unit = { onEvent(IntakeEvent.SetPeriod(it)) }

fun timeChanged(onEvent: (IntakeEvent) -> Unit, index: Int): suspend (String) -> Unit =
    { onEvent(IntakeEvent.SetTime(index, it)) }
