package ru.cyvolor.homemedkit.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The group summary's "take all" ("taken" action) or "decline all": acts on every active reminder
class ActionGroupReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync() // kept until the work is done, as in AlarmReceiver
        // The database work runs off the main thread while goAsync holds the broadcast.
        CoroutineScope(Dispatchers.IO).launch {
            recordAll(context, NotificationManagerCompat.from(context), intent.action == "taken")
        }.invokeOnCompletion { pendingResult.finish() }
    }
}

// Records every active reminder of the app from its extras, then drops the group summary
suspend fun recordAll(context: Context, manager: NotificationManagerCompat, taken: Boolean) {
    // Only this app's notifications that carry a takenId, that is dose reminders, are recorded;
    // others are left alone.
    manager.activeNotifications.filter { it.packageName == context.packageName }
        .map { it.notification.extras }.filter { it.containsKey("takenId") }
        .forEach { recordTaken(context, it.getLong("takenId"), it.getLong("id"), it.getDouble(""), taken) }
    // Int.MAX_VALUE is the group summary's notification id.
    manager.cancel(Int.MAX_VALUE)
}
