/*
 * Appearance choices, stored by entry name; AppTheme maps each of them to a colour scheme.
 */
package ru.cyvolor.homemedkit.utils.enums

import androidx.annotation.StringRes
import ru.cyvolor.homemedkit.R

enum class Theme(@StringRes val title: Int) {
    SYSTEM(R.string.theme_system),
    LIGHT(R.string.theme_light),
    DARK(R.string.theme_dark),
    DARK_AMOLED(R.string.theme_dark_amoled)
}
