/*
 * Changes a NavigationState: a top-level route switches tabs, any other route is pushed onto the
 * visible stack, and back pops within a tab before it returns to the start tab.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.navigation3.runtime.NavKey

class Navigator(private val state: NavigationState) {
    fun navigate(route: NavKey) {
        // Switching tabs leaves the target stack as it was, so reselecting Intakes over [Intakes,
        // Medicine] still shows Medicine.
        if (route in state.backStacks.keys) state.topLevelRoute = route
        else state.currentStack.add(route)
    }

    fun goBack() {
        when {
            state.currentStack.size > 1 -> state.currentStack.removeAt(state.currentStack.lastIndex)
            // At the root of the start tab, back does nothing here.
            state.topLevelRoute != state.startRoute -> state.topLevelRoute = state.startRoute
        }
    }

    fun navigateToIntakes() = navigate(Screen.Intakes)

    // The card takes the scanner's place, so back from it leaves the scanner behind
    fun navigateToMedicine(cis: String) {
        if (state.currentRoute == Screen.Scanner) goBack()
        navigate(Screen.Medicine(cis = cis))
    }

    fun navigateAndClearStack(route: NavKey) {
        state.backStacks.getValue(route).apply { retainAll(listOf(route)) }
        state.topLevelRoute = route
    }
}
