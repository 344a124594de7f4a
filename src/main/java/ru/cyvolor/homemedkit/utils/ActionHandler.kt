package ru.cyvolor.homemedkit.utils

/** The outcome of a long settings action, handed to the screen that shows it. */
sealed interface ActionResult {
    data object Success : ActionResult
    data class Error(val text: ResourceText) : ActionResult
}

/**
 * A fun interface, so a lambda can be passed where a handler is needed.
 */
fun interface ActionHandler {
    fun handle(result: ActionResult)
}
