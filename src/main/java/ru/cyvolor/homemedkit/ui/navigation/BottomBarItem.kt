/*
 * Pairs a bottom bar label string resource with its icon drawable.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BottomBarItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int
)
