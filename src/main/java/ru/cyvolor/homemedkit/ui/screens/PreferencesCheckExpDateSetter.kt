/*
 * Callback that passes the toggled checked value straight to Preferences.setCheckExpDate.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.utils.Preferences

class PreferencesCheckExpDateSetter(
    private val preferences: Preferences,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        preferences.setCheckExpDate(checked)
    }
}
