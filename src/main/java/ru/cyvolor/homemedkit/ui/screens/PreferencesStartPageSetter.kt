package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Page

class PreferencesStartPageSetter(
    private val receiver: Preferences,
) : (Page) -> Unit {
    /**
     * Forwards the chosen start page to Preferences.setStartPage as a callback.
     */
    override fun invoke(p1: Page) {
        receiver.setStartPage(p1)
    }
}
