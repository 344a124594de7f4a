/*
 * Keeps the bottom bar's visibility flag in Compose state, so composables reading isVisible
 * recompose when it is set.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember

val LocalBarVisibility = compositionLocalOf<NavigationBarVisibility> {
    InitialNavigationBarVisibility()
}

@Composable
fun rememberNavigationBarVisibility(): NavigationBarVisibility {
    // remember keeps the same holder across recompositions, so a value that was set is not reset.
    return remember {
        InitialNavigationBarVisibility()
    }
}

/** Whether the bottom bar shows; screens hide it while they need the whole height. */
interface NavigationBarVisibility {
    var isVisible: Boolean
}

class InitialNavigationBarVisibility : NavigationBarVisibility {
    /**
     * Starts visible.
     */
    override var isVisible by mutableStateOf(true)
}
