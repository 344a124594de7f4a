package ru.cyvolor.homemedkit.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

/**
 * With no provider present, each read falls back to a new initial instance.
 */
val LocalBarVisibility = compositionLocalOf<NavigationBarVisibility> {
    InitialNavigationBarVisibility()
}

/**
 * Keeps the same instance across recompositions of the caller.
 */
@Composable
fun rememberNavigationBarVisibility(): NavigationBarVisibility {
    return remember {
        InitialNavigationBarVisibility()
    }
}
