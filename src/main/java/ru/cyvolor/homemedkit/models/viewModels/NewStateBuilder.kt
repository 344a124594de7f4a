/*
 * Turns a full medicine record into view state through its suspending toState conversion.
 */
package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.model.MedicineFull
import ru.cyvolor.homemedkit.utils.extensions.toState

class NewStateBuilder(private val medicine: MedicineFull) {

    suspend operator fun invoke() = medicine.toState()

}
