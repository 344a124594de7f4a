/*
 * Composable summary for the confirm-exit preference that shows a fixed string resource; because
 * it reads valueState during composition, a change to that state recomposes it.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

internal class ConfirmExitSummary(
    private val valueState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // текущее значение читается, но в тексте не используется
        valueState.value
        Text(text = stringResource(R.string.preference_confirm_exit))
    }
}
