/*
 * Lists the app's navigation keys. Each one is @Serializable so a NavBackStack can save and
 * restore it. Objects carry no arguments, and the data classes give defaults so a screen can open
 * without some of its arguments.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed interface Screen : NavKey {
    @Serializable
    data object Medicines : Screen

    @Serializable
    data object Intakes : Screen

    @Serializable
    data object Settings : Screen

    @Serializable
    data class Auth(val code: String? = null) : Screen

    @Serializable
    data object Scanner : Screen

    @Serializable
    data class Medicine(val id: Long = 0L, val cis: String = "", val duplicate: Boolean = false) : Screen

    @Serializable
    data class Intake(val id: Long = 0L, val medicineId: Long = 0L) : Screen

    @Serializable
    data class IntakeFullScreen(val id: Long, val date: Long, val amount: Double) : Screen
}
