/*
 * Bundles a scope, notification manager, back callback, activity, context and database into a
 * no-argument function object.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import ru.cyvolor.homemedkit.data.MedicineDatabase

class IntakeFullScreenOnConfirmAll(private val scope: CoroutineScope, private val manager: NotificationManagerCompat, private val onBack: () -> Unit, private val activity: ComponentActivity, private val context: Context, private val database: MedicineDatabase) : () -> Unit {
    /**
     * Each call forwards every captured value unchanged to `onConfirmAll`.
     */
    override fun invoke() {
        onConfirmAll(scope, manager, onBack, activity, context, database)
    }
}
