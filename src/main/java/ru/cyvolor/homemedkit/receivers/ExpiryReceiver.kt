/*
 * Builds the daily expiry notice when the check is on in settings. It reads a single snapshot of
 * the medicine list, keeps those with an expiry date up to 30 days from now, and writes one line
 * per medicine. The whole list goes out as a single notification under a fixed id.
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.extensions.safeNotify
import ru.cyvolor.homemedkit.utils.extensions.title

// While on in settings: one notification lists medicines expired or expiring within 30 days
class ExpiryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Returns before goAsync, so a disabled check leaves no pending work.
        if (!Preferences.checkExpDate) return
        val pendingResult = goAsync() // kept until the work is done, as in AlarmReceiver
        CoroutineScope(Dispatchers.IO).launch {
            // 30 days in milliseconds: 2,592,000,000.
            val soon = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000L
            val format = SimpleDateFormat("MM.yyyy", Locale.getDefault())
            // first() takes one emission of the list flow and stops collecting. Negative dates are
            // out of range and skipped; already expired ones are kept.
            val text = MedicineDatabase.getInstance(context).medicineDAO().getListFlow("", 0L).first()
                .filter { it.expDate in 0..soon }
                .joinToString("\n") {
                    // The date shows month and year only, for example 03.2027.
                    context.getString(R.string.text_expire_soon, it.title, format.format(it.expDate))
                }
            // No matching medicine means no notification. The fixed id makes each check replace
            // the last notice.
            if (text.isNotEmpty()) NotificationManagerCompat.from(context).safeNotify(
                context, Int.MIN_VALUE, channelBuilder(context, CHANNEL_EXPIRY, context.getString(R.string.text_exp_date), text).build()
            )
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
