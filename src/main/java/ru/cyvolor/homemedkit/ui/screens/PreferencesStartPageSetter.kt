/*
 * Callback that forwards the selected start Page unchanged to Preferences.setStartPage.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Page

class PreferencesStartPageSetter(
    private val preferences: Preferences,
) : (Page) -> Unit {
    override fun invoke(page: Page) {
        preferences.setStartPage(page)
    }
}
