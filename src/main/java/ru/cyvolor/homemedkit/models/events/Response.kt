package ru.cyvolor.homemedkit.models.events

import ru.cyvolor.homemedkit.network.models.MedicineModel

/** The answer of the medicine information service to a code. */
sealed interface Response {
    data class Success(val model: MedicineModel) : Response
    /**
     * NotFound means the service answered without a match. NoNetwork means it could not be
     * reached.
     */
    data object NotFound : Response
    data object NoNetwork : Response
}
