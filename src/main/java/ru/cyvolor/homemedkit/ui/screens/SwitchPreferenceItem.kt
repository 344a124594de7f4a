/*
 * Renders one lazy-list item as an always-enabled switch bound to a stored boolean preference,
 * passing the current value to the optional icon and summary slots.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.zhanghai.compose.preference.SwitchPreference
import me.zhanghai.compose.preference.rememberPreferenceState

class SwitchPreferenceItem(
    private val modifier: Modifier,
    private val icon: (@Composable (Boolean) -> Unit)?,
    private val summary: (@Composable (Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val state = rememberPreferenceState(key, defaultValue)
        // The title is whatever composable ConfirmExitSummary builds from the shared state,
        // invoked in place.
        val title: @Composable () -> Unit = { ConfirmExitSummary(state)() }
        state.value
        SwitchPreference(
            state,
            title,
            modifier,
            true,
            icon?.let { { it(state.value) } },
            summary?.let { { it(state.value) } })
    }
}
