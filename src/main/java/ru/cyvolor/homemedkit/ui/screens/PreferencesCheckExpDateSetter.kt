package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.utils.Preferences

class PreferencesCheckExpDateSetter(
    private val receiver: Preferences,
) : (Boolean) -> Unit {
    /**
     * Forwards the toggle value to Preferences.setCheckExpDate as a callback.
     */
    override fun invoke(p1: Boolean) {
        receiver.setCheckExpDate(p1)
    }
}
