/*
 * Shows a switch preference stored under key, starting from defaultValue, titled with the sync
 * string. Each caller lambda receives the current stored value, so enabled state, switch state,
 * icon, summary and click handling can all follow it.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.zhanghai.compose.preference.TwoTargetSwitchPreference
import me.zhanghai.compose.preference.rememberPreferenceState
import ru.cyvolor.homemedkit.R

@Composable
fun SettingsScreenSwitchItem(
    modifier: Modifier = Modifier,
    enabled: (Boolean) -> Boolean = { true },
    icon: (@Composable (Boolean) -> Unit)?,
    summary: (@Composable (Boolean) -> Unit)?,
    switchEnabled: (Boolean) -> Boolean = { true },
    onClick: ((Boolean) -> Unit)?,
    key: String,
    defaultValue: Boolean,
) {
    val preferenceState = rememberPreferenceState(
        key = key,
        defaultValue = defaultValue
    )

    // The click lambda is remembered per block and state, and reads the value only when clicked,
    // so it sees the latest value.
    TwoTargetSwitchPreference(
        state = preferenceState,
        title = {
            // The title is given the current value, even though it does not use it
            preferenceState.value
            Text(stringResource(R.string.text_sync))
        },
        modifier = modifier,
        enabled = enabled(preferenceState.value),
        icon = if (icon == null) null else {
            // Null stays null; otherwise the slot is wrapped so the icon gets the current value.
            @Composable { icon(preferenceState.value) }
        },
        summary = if (summary == null) null else {
            @Composable { summary(preferenceState.value) }
        },
        switchEnabled = switchEnabled(preferenceState.value),
        onClick = onClick?.let { block ->
            remember(block, preferenceState) { { block(preferenceState.value) } }
        },
    )
}
