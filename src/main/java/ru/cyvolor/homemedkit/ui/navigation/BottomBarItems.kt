/*
 * Maps each top-level screen to the label and icon its bottom bar entry shows.
 */
package ru.cyvolor.homemedkit.ui.navigation

import ru.cyvolor.homemedkit.R

/**
 * Filled as a mutable map, then copied with toMap, so the exposed map is read-only and keeps
 * insertion order.
 */
val TOP_LEVEL_DESTINATIONS = mutableMapOf<Screen, BottomBarItem>().apply {
    BottomBarItem(
        title = R.string.bottom_bar_medicines,
        icon = R.drawable.vector_medicine
    ).also {
        this[Screen.Medicines] = it
    }
    BottomBarItem(
        title = R.string.bottom_bar_intakes,
        icon = R.drawable.vector_time
    ).also {
        this[Screen.Intakes] = it
    }
    BottomBarItem(
        title = R.string.bottom_bar_settings,
        icon = R.drawable.vector_settings
    ).also {
        this[Screen.Settings] = it
    }
}.toMap()
