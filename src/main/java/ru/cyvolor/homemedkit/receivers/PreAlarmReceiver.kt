/*
 * Shows an advance reminder notification for an upcoming scheduled dose when this broadcast
 * arrives. onReceive keeps the broadcast alive with goAsync and does its work on the IO
 * dispatcher. It reads the alarm row, then the medicine of that alarm's intake, formats the
 * trigger time and posts a notification on the pre-alarm channel. The notification removes itself
 * after AlarmSetter.PRE_ALARM.
 */
package ru.cyvolor.homemedkit.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.utils.extensions.safeNotify

// 30 minutes before alarm "alarmId", unless its row is gone (dose dealt with)
class PreAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync() // kept until the work is done, as in AlarmReceiver
        CoroutineScope(Dispatchers.IO).launch {
            val database = MedicineDatabase.getInstance(context)
            // When the extra is absent the id read is 0. If either lookup returns null, nothing is
            // posted, and finish still runs through invokeOnCompletion.
            val alarm = database.alarmDAO().getById(intent.getLongExtra("alarmId", 0L)) ?: return@launch
            val medicine = database.intakeDAO().getById(alarm.intakeId)?.medicine ?: return@launch
            val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(alarm.trigger)
            // A medicine whose alias is empty is shown by its product name.
            val text = context.getString(R.string.text_intake_prealarm_text, medicine.nameAlias.ifEmpty { medicine.productName }, time)
            val notification = channelBuilder(context, CHANNEL_PRE_ALARMS, context.getString(R.string.text_intake_prealarm_title), text)
                .setTimeoutAfter(AlarmSetter.PRE_ALARM).build()
            // The id is the negated alarm id, e.g. alarm 12 posts as -12, so for positive ids it
            // cannot collide with the positive takenId that recordTaken cancels.
            NotificationManagerCompat.from(context).safeNotify(context, -alarm.alarmId.toInt(), notification)
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
