package ru.cyvolor.homemedkit.receivers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import ru.cyvolor.homemedkit.R

const val CHANNEL_INTAKES = "intakes"

fun createPending(context: Context, intent: Intent, id: Long = 0L): PendingIntent = PendingIntent.getBroadcast(
    context, id.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
)

fun createAction(context: Context, pendingIntent: PendingIntent, @StringRes title: Int) =
    NotificationCompat.Action.Builder(null, context.getString(title), pendingIntent).build()

fun commonBuilder(
    context: Context,
    @StringRes title: Int,
    text: String,
    isEnoughInStock: Boolean,
    actions: List<NotificationCompat.Action>
): NotificationCompat.Builder = NotificationCompat.Builder(context, CHANNEL_INTAKES)
    .setSmallIcon(R.drawable.ic_launcher_notification)
    .setContentTitle(context.getString(title))
    .setContentText(text)
