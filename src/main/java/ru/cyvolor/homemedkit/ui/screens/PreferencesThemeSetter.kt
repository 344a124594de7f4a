/*
 * Callback that forwards the selected Theme unchanged to Preferences.setTheme.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Theme

class PreferencesThemeSetter(
    private val preferences: Preferences,
) : (Theme) -> Unit {
    override fun invoke(theme: Theme) {
        preferences.setTheme(theme)
    }
}
