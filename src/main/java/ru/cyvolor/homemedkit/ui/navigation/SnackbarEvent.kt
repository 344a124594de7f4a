/*
 * Turns a WorkManager state into a snackbar: running, succeeded and failed each show a message,
 * and any other state shows none.
 */
package ru.cyvolor.homemedkit.ui.navigation

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.work.WorkInfo
import ru.cyvolor.homemedkit.R

suspend fun collectSnackbarEvent(snackbarHostState: SnackbarHostState, context: Context, workState: WorkInfo.State) {
    val message = when (workState) {
        WorkInfo.State.RUNNING -> R.string.text_in_progress
        WorkInfo.State.SUCCEEDED -> R.string.text_sync_success
        WorkInfo.State.FAILED -> R.string.text_sync_error
        else -> return
    }
    // showSnackbar suspends until the snackbar is dismissed or this coroutine is cancelled, which
    // is what ends the Indefinite running message.
    snackbarHostState.showSnackbar(
        context.getString(message),
        duration = if (workState == WorkInfo.State.RUNNING) SnackbarDuration.Indefinite else SnackbarDuration.Short
    )
}
