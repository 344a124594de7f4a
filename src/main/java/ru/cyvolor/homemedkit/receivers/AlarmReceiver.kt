/*
 * Posts a medication reminder when an alarm broadcast arrives. It reads the scheduled dose, its
 * intake plan and the medicine from the database on a background coroutine, and checks whether
 * stock covers the dose. It builds "taken" and "not taken" actions that go to ActionReceiver, and
 * it may add a full-screen deep link into MainActivity. When more than one notification is active,
 * it also posts or removes a group notification whose actions go to ActionGroupReceiver.
 */
package ru.cyvolor.homemedkit.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.MainActivity
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.extensions.safeNotify

/**
 * Each alarm broadcast is handled on its own coroutine, so work for different alarms can overlap.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The broadcast lasts until the work is done, so the process is not dropped before the reminder
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            val database = MedicineDatabase.getInstance(context)

            // A missing extra gives 0, which is looked up the same way as any other id.
            val alarmId = intent.getLongExtra("alarmId", 0L)
            // Each lookup in the chain (dose, then intake, then medicine) quietly ends the
            // coroutine if its row is absent; the completion handler still finishes the broadcast.
            val taken = database.takenDAO().getById(alarmId) ?: return@launch

            val intake = database.intakeDAO().getById(taken.intakeId) ?: return@launch
            val medicine = database.medicineDAO().getById(intake.medicineId) ?: return@launch

            // For example, a stock of 5 and a dose of 2 count as enough, and the text later shows
            // 3 remaining; a stock of 1 against a dose of 2 does not.
            val isEnoughInStock = medicine.prodAmount >= taken.amount

            val intent = Intent(context, ActionReceiver::class.java)
            intent.putExtra("takenId", alarmId)
            intent.putExtra("id", intake.medicineId)
            intent.putExtra("", taken.amount)
            val actionNotTaken = createPending(context, intent, alarmId)

            // setAction changes the same Intent object, so the not-taken pending intent must be
            // created first. The two then differ only by the "taken" action, which keeps
            // them from matching each other.
            val actionIntent = intent.setAction("taken")
            val actionTaken = createPending(context, actionIntent, alarmId)

            val actionTakenNotification =
                createAction(context, actionTaken, R.string.intake_text_taken)
            val actionNotTakenNotification =
                createAction(context, actionNotTaken, R.string.intake_text_not_taken)

            // This runs for every dose that is found, even one already marked notified, so the
            // pre-alarm is set before the notified check.
            AlarmSetter.getInstance(context).setPreAlarm(intake.intakeId)

            // Only the pre-alarm is set for a dose that was already notified.
            if (!taken.notified) {
                val notificationsManager = NotificationManagerCompat.from(context)
                // Converting the Long to an Int keeps only its low 32 bits.
                val notificationId = alarmId.toInt()

                val title = R.string.text_do_intake
                val text = context.getString(
                    if (isEnoughInStock) R.string.text_intake_time else R.string.text_intake_amount_not_enough,
                    medicine.nameAlias.takeIf { it.isNotEmpty() } ?: medicine.productName,
                    Formatter.decimalFormat(taken.amount),
                    context.getString(medicine.doseType.title),
                    Formatter.decimalFormat(medicine.prodAmount - taken.amount)
                )

                val builder = commonBuilder(
                    context, title, text, isEnoughInStock, listOf(actionTakenNotification, actionNotTakenNotification)
                ).apply {
                    // When stock is short, the notification gets no buttons, no timeout and no
                    // full-screen intent; it can only be dismissed, which fires the delete intent.
                    if (isEnoughInStock) {
                        addAction(actionTakenNotification)
                        addAction(actionNotTakenNotification)

                        if (intake.cancellable) {
                            // 10 × 60 × 1000 = 600,000 ms, so the reminder disappears after ten
                            // minutes.
                            setTimeoutAfter(10 * 60 * 1000)
                        }

                        if (intake.fullScreen) {
                            // The query parameters carry everything the full-screen screen needs,
                            // so MainActivity can show the dose without a database lookup here.
                            val deepLink = "app://notification/full_screen_intake"
                            val uri = Uri.parse(deepLink).buildUpon()
                                .appendQueryParameter("takenId", alarmId.toString())
                                .appendQueryParameter("medicineId", intake.medicineId.toString())
                                .appendQueryParameter("amount", taken.amount.toString())
                                .appendQueryParameter("date", taken.trigger.toString())
                                .build()

                            val fullScreenIntent = Intent(context, MainActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                data = uri
                            }

                            // Using the notification id as the request code gives each dose its
                            // own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its data if the
                            // id comes up again.
                            val fullScreenPendingIntent = PendingIntent.getActivity(
                                context,
                                notificationId,
                                fullScreenIntent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )

                            setFullScreenIntent(fullScreenPendingIntent, true)
                        }
                    }
                }
                    .setDeleteIntent(actionNotTaken)
                    .setSilent(intake.noSound)

                // The "is_enough_in_stock" flag is read back from the active notifications below
                // to decide whether the group notification is shown.
                val extras = Bundle().apply {
                    putLong("takenId", alarmId)
                    putLong("id", intake.medicineId)
                    putDouble("", taken.amount)
                    putBoolean("is_enough_in_stock", isEnoughInStock)
                }

                val notification = builder
                    .setExtras(extras)
                    .build()

                // The reminder is posted before the active list is read, so it is included in the
                // count.
                notificationsManager.safeNotify(context, notificationId, notification)

                // При нескольких активных уведомлениях показывается общее уведомление для всей группы
                if (notificationsManager.activeNotifications.size > 1) {
                    val activeNotifications = notificationsManager.activeNotifications
                        .filter { it.packageName == context.packageName }

                    // Only notifications carrying the flag are checked, so the group notification,
                    // which has no such extra, never affects the result. Two sufficient reminders
                    // give true; a single short one gives false.
                    val isAllEnough =
                        activeNotifications.filter { it.notification.extras.containsKey("is_enough_in_stock") }
                            .none { it.notification.extras.getBoolean("is_enough_in_stock").not() }

                    if (isAllEnough) {
                        val actionIntent = Intent(context, ActionGroupReceiver::class.java)

                        // This is created before setAction for the same reason as the per-dose
                        // pair above.
                        val notTakenAllAction = createPending(context, actionIntent)

                        val actionIntentAll = actionIntent.setAction("taken")
                        val takenAllAction = createPending(context, actionIntentAll)

                        val actionTakenNotificationAll =
                            createAction(context, takenAllAction, R.string.text_action_intake_all_accept)

                        val actionNotTakenNotificationAll =
                            createAction(
                                context,
                                notTakenAllAction,
                                R.string.text_action_intake_all_decline
                            )

                        val title = R.string.text_do_intake_all
                        val text = context.getString(R.string.text_intake_sure_to_intake_all)


                        val notificationAll = commonBuilder(
                            context, title,
                            text,
                            true,
                            listOf(actionTakenNotificationAll, actionNotTakenNotificationAll)
                        )
                            .addAction(actionTakenNotificationAll)
                            .addAction(actionNotTakenNotificationAll)
                            .setTimeoutAfter(10 * 60 * 1000)
                            .build()

                        // Int.MAX_VALUE is the fixed id of the group notification, so posting
                        // again replaces it instead of stacking copies.
                        notificationsManager.safeNotify(
                            context, Int.MAX_VALUE, notificationAll
                        )
                    } else {
                        // Any reminder without enough stock removes the group notification, so the
                        // "take all" action is never offered.
                        notificationsManager.cancel(Int.MAX_VALUE)
                    }
                }
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
