package ru.cyvolor.homemedkit.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// A reminder's "taken" action, or "not taken" (no action, also its delete intent)
class ActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync() // kept until the work is done, as in AlarmReceiver
        CoroutineScope(Dispatchers.IO).launch {
            // Missing extras become 0. Any action other than "taken", including none, records the
            // dose as not taken.
            recordTaken(
                context, intent.getLongExtra("takenId", 0L), intent.getLongExtra("id", 0L),
                intent.getDoubleExtra("", 0.0), intent.action == "taken"
            )
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
