/*
 * Callback that forwards the chosen Sorting value unchanged to Preferences.setSortingType.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Sorting

class PreferencesSortingSetter(
    private val preferences: Preferences,
) : (Sorting) -> Unit {
    override fun invoke(sorting: Sorting) {
        preferences.setSortingType(sorting)
    }
}
