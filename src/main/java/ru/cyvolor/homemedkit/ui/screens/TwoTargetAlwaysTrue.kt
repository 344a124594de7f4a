package ru.cyvolor.homemedkit.ui.screens

/**
 * Ignores the checked flag and returns true for every input.
 */
object TwoTargetAlwaysTrue : Function1<Boolean, Boolean> {
    override fun invoke(checked: Boolean): Boolean {
        return true
    }
}
