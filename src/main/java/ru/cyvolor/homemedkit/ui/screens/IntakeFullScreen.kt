/*
 * Shows a full-screen reminder for one dose that can appear over the lock screen. It loads the
 * taken row by id together with the medicine's image path. While it is shown, the screen stays on
 * and the activity may show when locked. The taken and not-taken buttons call recordTaken with the
 * route's amount and then leave. A take-all button appears when more than one reminder
 * notification was active on entry. Every exit goes through leave, which is onBack or, when that
 * is null, finishing the hosting activity.
 */
@file:JvmName("IntakeFullScreenUi")

package ru.cyvolor.homemedkit.ui.screens

import android.content.Context
import android.os.Build
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.data.model.IntakeTakenFull
import ru.cyvolor.homemedkit.receivers.recordAll
import ru.cyvolor.homemedkit.receivers.recordTaken
import ru.cyvolor.homemedkit.ui.elements.MedicineImage
import ru.cyvolor.homemedkit.utils.di.database

@Composable
fun IntakeFullScreen(id: Long, date: Long, amount: Double, onBack: (() -> Unit)?) {
    val context = LocalContext.current
    // The host must be a ComponentActivity, or the cast fails.
    val activity = LocalActivity.current as ComponentActivity
    val scope = rememberCoroutineScope()
    val manager = remember { NotificationManagerCompat.from(context) }
    // remember counts this once, so reminders posted or dismissed later do not change it. Only
    // notifications whose extras contain takenId are counted.
    val pending = remember { manager.activeNotifications.count { it.notification.extras.containsKey("takenId") } }
    // Both record buttons and take-all leave through this, so all exits make the same choice
    // between onBack and finishing the activity.
    val leave = onBack ?: activity::finish
    // Restarts when id changes. The value stays null until the query finishes, and stays null if
    // no row has that id.
    val record by produceState<Pair<IntakeTakenFull, String?>?>(null, id) {
        /**
         * A second query, keyed by the row's medicineId, supplies the image path.
         */
        value = database.takenDAO().getById(id)?.let { it to database.medicineDAO().getMedicineImage(it.medicineId) }
    }

    // Keyed on the activity. The value returned by IntakeFullScreenDisposeEffect(activity) is the
    // disposal that runs when the effect leaves composition or the key changes.
    DisposableEffect(activity) {
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        // setShowWhenLocked and setTurnScreenOn exist only from API 27. On older versions, only
        // the window flags apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
        }
        IntakeFullScreenDisposeEffect(activity)
    }

    // Until the row loads, and for good if no row has this id, nothing below is drawn. The effect
    // above still runs because it comes first.
    val (taken, image) = record ?: return
    val medicine = taken.medicine
    // Records with the amount passed in the route, not a stored amount, and calls leave only after
    // the recordTaken writes have completed.
    fun record(isTaken: Boolean) = scope.launch {
        recordTaken(context, id, taken.medicineId, amount, isTaken)
        leave()
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        Alignment.CenterHorizontally
    ) {
        MedicineImage(File(context.filesDir, image.orEmpty()), Modifier.size(160.dp))
        // An empty alias becomes null, so the product name stored on the taken row is shown. The
        // same name is used when the medicine is missing.
        Text(medicine?.nameAlias?.ifEmpty { null } ?: taken.productName, style = MaterialTheme.typography.headlineMedium)
        // The amount line needs the medicine's dose type, so it is left out when medicine is null.
        medicine?.let { Text(amountText(amount, it.doseType), style = MaterialTheme.typography.titleLarge) }
        Surface(color = MaterialTheme.colorScheme.errorContainer, shape = CircleShape) {
            Row(Modifier.padding(12.dp, 8.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
                ComposableSingletonsIntakeFullScreen.iconTime()
                // The time comes from the route's date, not the stored row, and is formatted as
                // HH:mm in the device zone.
                Text(timeText(date))
            }
        }
        Button({ record(true) }, Modifier.fillMaxWidth(), content = ComposableSingletonsIntakeFullScreen.textTaken)
        OutlinedButton({ record(false) }, Modifier.fillMaxWidth(), content = ComposableSingletonsIntakeFullScreen.textNotTaken)
        // Appears only when more than one reminder was active on entry. Its click handler is built
        // by IntakeFullScreenOnConfirmAll from the scope, manager, leave, activity, context and
        // database.
        if (pending > 1) FilledTonalButton(
            IntakeFullScreenOnConfirmAll(scope, manager, leave, activity, context, database),
            Modifier.fillMaxWidth(),
            content = ComposableSingletonsIntakeFullScreen.textTakeAll
        )
    }
}

// Records every pending reminder taken and dismisses them, then leaves on the activity's thread
fun onConfirmAll(
    scope: CoroutineScope,
    manager: NotificationManagerCompat,
    onBack: () -> Unit,
    activity: ComponentActivity,
    context: Context,
    database: MedicineDatabase
) {
    // recordAll runs on the IO dispatcher, so onBack cannot be called directly and is posted to
    // the UI thread instead.
    scope.launch(Dispatchers.IO) {
        recordAll(context, manager, true)
        activity.runOnUiThread(onBack)
    }
}
