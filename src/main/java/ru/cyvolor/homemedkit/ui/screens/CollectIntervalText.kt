package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import ru.cyvolor.homemedkit.models.events.IntakeEvent

/**
 * Runs until cancelled; the snapshot flow emits the current text first, then each change, skipping
 * repeats of an equal string.
 */
suspend fun collectIntervalText(
    textFieldState: TextFieldState,
    onEvent: (IntakeEvent) -> Unit
) {
    // Only the newest text is handled; a new value cancels work on the previous one
    snapshotFlow { textFieldState.text.toString() }.collectLatest(
        intervalChanged(onEvent)
    )
}
