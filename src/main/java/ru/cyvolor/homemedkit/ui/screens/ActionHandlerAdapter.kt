/*
 * Wraps a function of ActionResult as an ActionHandler that forwards every handle call to it, and
 * exposes that function through FunctionAdapter so equality and hashing follow the wrapped
 * function.
 */
package ru.cyvolor.homemedkit.ui.screens

import kotlin.jvm.internal.FunctionAdapter
import ru.cyvolor.homemedkit.utils.ActionHandler
import ru.cyvolor.homemedkit.utils.ActionResult

class ActionHandlerAdapter(
    private val function: (ActionResult) -> Unit
) : ActionHandler, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun handle(result: ActionResult) {
        function(result)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is ActionHandler && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
