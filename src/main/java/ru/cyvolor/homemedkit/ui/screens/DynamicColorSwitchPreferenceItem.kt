/*
 * Renders one lazy-list item: a switch bound to a stored boolean preference, titled from a string
 * resource and enabled only when isDynamicColorAvailable() returns true, with the optional icon
 * and summary slots receiving the current value.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.zhanghai.compose.preference.SwitchPreference
import me.zhanghai.compose.preference.rememberPreferenceState
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.theme.isDynamicColorAvailable

class DynamicColorSwitchPreferenceItem(
    private val modifier: Modifier,
    private val icon: (@Composable (Boolean) -> Unit)?,
    private val summary: (@Composable (Boolean) -> Unit)?,
    private val key: String,
    private val defaultValue: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Reads and writes the stored value under key, falling back to defaultValue when nothing
        // has been stored yet.
        val state = rememberPreferenceState(key, defaultValue)
        val title: @Composable () -> Unit = {
            state.value
            Text(stringResource(R.string.preference_dynamic_color))
        }
        // Reading the state here makes the whole item recompose on every toggle, so the icon and
        // summary lambdas below are rebuilt with the new value.
        state.value

        // The switch is only enabled where dynamic color is supported
        SwitchPreference(
            state,
            title,
            modifier,
            isDynamicColorAvailable(),
            icon?.let { { it(state.value) } },
            summary?.let { { it(state.value) } })
    }
}
