/*
 * Pages the app can open on, each with a label and a navigation route; they are stored by entry
 * name.
 */
package ru.cyvolor.homemedkit.utils.enums

import androidx.annotation.StringRes
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.navigation.Screen

enum class Page(@StringRes val title: Int, val route: Screen) {
    /**
     * As the first entry, MEDICINES is the default when no start page is stored.
     */
    MEDICINES(R.string.page_medications, Screen.Medicines),
    INTAKES(R.string.bottom_bar_intakes, Screen.Intakes),
    SETTINGS(R.string.bottom_bar_settings, Screen.Settings)
}
