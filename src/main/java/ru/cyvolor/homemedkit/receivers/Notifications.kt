/*
 * Shared notification helpers for the receivers. They name the three channels, make immutable
 * broadcast pending intents and actions, and build notifications. channelBuilder registers the
 * channel it posts to each time it is called, so no setup step is needed first. commonBuilder adds
 * the reminder category, high priority and wearable actions on top of it.
 */
package ru.cyvolor.homemedkit.receivers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.cyvolor.homemedkit.R

/**
 * Channel ids; channelBuilder maps each to its name, description and importance.
 */
const val CHANNEL_INTAKES = "intakes"
const val CHANNEL_PRE_ALARMS = "pre_alarms"
const val CHANNEL_EXPIRY = "expiry"

// A copy, as the system takes one: a later change to the caller's Intent leaves this pending intent as made
fun createPending(context: Context, intent: Intent, id: Long = 0L): PendingIntent = PendingIntent.getBroadcast(
    context, id.toInt(), Intent(intent), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
)

/**
 * The action has no icon, only its title text.
 */
fun createAction(context: Context, pendingIntent: PendingIntent, @StringRes title: Int) =
    NotificationCompat.Action.Builder(null, context.getString(title), pendingIntent).build()

// The actions also go to wearables
fun commonBuilder(
    context: Context,
    @StringRes title: Int,
    text: String,
    isEnoughInStock: Boolean,
    actions: List<NotificationCompat.Action>
): NotificationCompat.Builder = channelBuilder(context, CHANNEL_INTAKES, context.getString(title), text)
    .setCategory(NotificationCompat.CATEGORY_REMINDER)
    .setPriority(NotificationCompat.PRIORITY_HIGH)
    .apply { if (isEnoughInStock) extend(NotificationCompat.WearableExtender().addActions(actions)) }

// Creates the channel (again is harmless)
fun channelBuilder(context: Context, channel: String, title: String, text: String): NotificationCompat.Builder {
    // Any channel id other than the first two gets the expiry name and description.
    val (name, description) = when (channel) {
        CHANNEL_INTAKES -> R.string.channel_name to R.string.channel_intakes_desc
        CHANNEL_PRE_ALARMS -> R.string.text_intake_prealarm_title to R.string.channel_pre_desc
        else -> R.string.text_exp_date to R.string.channel_exp_desc
    }
    // Only intake reminders get high importance; pre-alarms and expiry use default.
    val importance = if (channel == CHANNEL_INTAKES) NotificationManagerCompat.IMPORTANCE_HIGH
    else NotificationManagerCompat.IMPORTANCE_DEFAULT
    // Creating an existing channel changes at most its name and description; the user's own
    // settings for it stay.
    NotificationManagerCompat.from(context).createNotificationChannel(
        NotificationChannelCompat.Builder(channel, importance)
            .setName(context.getString(name)).setDescription(context.getString(description)).build()
    )
    // BigTextStyle shows the full text when expanded, so a multi-line list such as the expiry
    // notice is not cut to one line.
    return NotificationCompat.Builder(context, channel)
        .setSmallIcon(R.drawable.ic_launcher_notification)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
}
