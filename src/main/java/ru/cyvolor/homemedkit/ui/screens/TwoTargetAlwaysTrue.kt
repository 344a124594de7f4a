/*
 * A boolean predicate that returns true for every input, ignoring checked.
 */
package ru.cyvolor.homemedkit.ui.screens

object TwoTargetAlwaysTrue : (Boolean) -> Boolean {
    override fun invoke(checked: Boolean): Boolean {
        return true
    }
}
