/*
 * Keeps tab-style navigation state. rememberNavigationState builds one NavBackStack per top-level
 * route and chooses the root tab. NavigationState exposes the visible stack and its last two
 * routes, and Navigator changes topLevelRoute and the stacks. toEntries turns every stack into
 * decorated NavEntry lists and returns the ones to display.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberDecoratedNavEntries
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator

/**
 * One back stack per top-level route. A start route that is not top-level is put on top of the
 * stack it belongs to: sign-in over Settings, anything else over Intakes.
 */
@Composable
fun rememberNavigationState(startRoute: NavKey, topLevelRoutes: Set<NavKey>, vararg keys: Any?): NavigationState =
    remember(*keys) {
        // root has to be one of topLevelRoutes, or the getValue lookups later throw, so the
        // Settings and Intakes fallbacks assume both are in the set. For example, Auth(code) as
        // the start gives root Settings and the Settings stack [Settings, Auth(code)].
        val root = when {
            startRoute in topLevelRoutes -> startRoute
            startRoute is Screen.Auth -> Screen.Settings
            else -> Screen.Intakes
        }
        // startRoute here becomes the root tab, never the non-top-level route that was passed in,
        // so goBack and toEntries treat that tab as home.
        NavigationState(
            startRoute = root,
            topLevelRoute = root,
            backStacks = topLevelRoutes.associateWith { route ->
                NavBackStack<NavKey>(route).apply { if (route == root && startRoute != root) add(startRoute) }
            }
        )
    }

/**
 * The keys of backStacks are exactly the top-level routes. Navigator.navigate tests membership in
 * that key set to tell a tab switch from a push.
 */
class NavigationState(val startRoute: NavKey, topLevelRoute: NavKey, val backStacks: Map<NavKey, NavBackStack<NavKey>>) {
    /**
     * This is Compose state, so switching tabs recomposes everything that reads currentStack or
     * toEntries.
     */
    var topLevelRoute: NavKey by mutableStateOf(topLevelRoute)

    /**
     * getValue throws if topLevelRoute is not a key of backStacks.
     */
    val currentStack: NavBackStack<NavKey>
        get() = backStacks.getValue(topLevelRoute)

    /**
     * last() throws on an empty stack. Navigator.goBack never pops a stack below one entry, so its
     * root stays in place.
     */
    val currentRoute: NavKey
        get() = currentStack.last()

    /**
     * This is null when the stack holds only its root. For example, [Intakes, Medicine] gives
     * Intakes.
     */
    val previousRoute: NavKey?
        get() = currentStack.getOrNull(currentStack.lastIndex - 1)

    // The start stack stays below any other one, so back from another tab returns to it
    @Composable
    fun toEntries(entryProvider: (NavKey) -> NavEntry<NavKey>): List<NavEntry<NavKey>> {
        // A single holder is handed to every stack's decorator, so the saveable state of all tabs
        // lives in the same holder.
        val holder = rememberSaveableStateHolder()
        // Every stack is decorated on each composition, not only the visible one, so each entry's
        // remembered decoration and ViewModel store stay alive across tab switches.
        val entries = backStacks.mapValues { (_, stack) ->
            rememberDecoratedNavEntries(
                backStack = stack,
                entryDecorators = listOf(
                    rememberSaveableStateHolderNavEntryDecorator(holder),
                    rememberViewModelStoreNavEntryDecorator()
                ),
                entryProvider = entryProvider
            )
        }
        // For example, startRoute Intakes and topLevelRoute Settings, with stacks [Intakes] and
        // [Settings, Auth], give the entries Intakes, Settings, Auth.
        return if (topLevelRoute == startRoute) entries.getValue(startRoute)
        else entries.getValue(startRoute) + entries.getValue(topLevelRoute)
    }
}
