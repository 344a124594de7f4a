package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import ru.cyvolor.homemedkit.models.events.IntakeEvent

/**
 * Runs until cancelled; index is passed with every change so the handler knows which time field
 * the text belongs to.
 */
suspend fun collectTimeText(
    textFieldState: TextFieldState,
    onEvent: (IntakeEvent) -> Unit,
    index: Int
) {
    // Only the newest text is handled; a new value cancels work on the previous one
    snapshotFlow { textFieldState.text.toString() }.collectLatest(
        timeChanged(onEvent, index)
    )
}
