package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import ru.cyvolor.homemedkit.models.events.IntakeEvent

/**
 * Suspends until cancelled; the first emission is the current text, so an existing value is
 * reported once at start.
 */
suspend fun collectPeriodText(
    textFieldState: TextFieldState,
    onEvent: (IntakeEvent) -> Unit
) {
    // Only the newest text is handled; a new value cancels work on the previous one
    snapshotFlow { textFieldState.text.toString() }.collectLatest(
        periodChanged(onEvent)
    )
}
