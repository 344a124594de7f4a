package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import ru.cyvolor.homemedkit.models.events.IntakeEvent

/**
 * Suspends until the calling coroutine is cancelled, so launch it in a scope tied to the field's
 * lifetime, such as a LaunchedEffect.
 */
suspend fun collectAmountText(
    textFieldState: TextFieldState,
    onEvent: (IntakeEvent) -> Unit
) {
    // Only the newest text is handled; a new value cancels work on the previous one
    snapshotFlow { textFieldState.text.toString() }.collectLatest(
        amountChanged(onEvent)
    )
}
