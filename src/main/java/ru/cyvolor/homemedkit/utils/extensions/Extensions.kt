/*
 * Small shared helpers: appending to a list, collecting only the latest changed flow value, and
 * posting a notification only after a permission check.
 */
package ru.cyvolor.homemedkit.utils.extensions

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Returns a new list and leaves the input unchanged. For example, [a] with b gives [a, b].
 */
fun <T> concat(list: List<T>, item: T): List<T> = list + item

/**
 * Equal values in a row are skipped, and a new value cancels an action still running for the
 * previous one.
 */
suspend fun <T> Flow<T>.collectLatestChanged(action: suspend (T) -> Unit) = distinctUntilChanged().collectLatest(action)

// Posts only while the app may show notifications
fun NotificationManagerCompat.safeNotify(context: Context, id: Int, notification: Notification) {
    // If the check fails, the notification is dropped without any error.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
        notify(id, notification)
}
