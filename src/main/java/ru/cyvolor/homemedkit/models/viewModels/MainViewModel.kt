/*
 * Turns an incoming link into the first screen and exposes the state of the unique sync work.
 * getDeepLink picks a screen from the link's scheme, host and path, falling back to the start page
 * from Preferences. syncWorkState observes the work that SyncWorker.sync enqueues under SYNC_WORK.
 * snackbarEvent passes on only its non-null changes.
 */
package ru.cyvolor.homemedkit.models.viewModels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation3.runtime.NavKey
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.cyvolor.homemedkit.ui.navigation.Screen
import ru.cyvolor.homemedkit.utils.Preferences

class MainViewModel(application: Application) : AndroidViewModel(application) {
    fun getDeepLink(uri: Uri?): NavKey = when {
        uri?.scheme == "app" && uri.host == "notification" && uri.path == "/full_screen_intake" ->
            Screen.IntakeFullScreen(
                id = uri.getQueryParameter("takenId")?.toLongOrNull() ?: 0L,
                date = uri.getQueryParameter("date")?.toLongOrNull() ?: 0L,
                amount = uri.getQueryParameter("amount")?.toDoubleOrNull() ?: 0.0
            )

        // The sign-in redirect; the code query may be absent, giving Screen.Auth(null).
        uri?.scheme == "app" && uri.host == "auth" -> Screen.Auth(uri.getQueryParameter("code"))

        else -> Preferences.startPage.route
    }

    /**
     * Eagerly starts collecting when the view model is built. The value is null until WorkManager
     * reports, and also when no work exists under the name.
     */
    val syncWorkState: StateFlow<WorkInfo.State?> = WorkManager.getInstance(application)
        .getWorkInfosForUniqueWorkFlow(SYNC_WORK)
        .map { infos -> infos.firstOrNull()?.state }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A state equal to the last non-null one is not emitted again, even with a null between them;
     * SUCCEEDED, null, SUCCEEDED gives one event.
     */
    val snackbarEvent: Flow<WorkInfo.State> = syncWorkState.filterNotNull().distinctUntilChanged()

    companion object {
        // Shared with SyncWorker.sync, which enqueues the one-time sync under this name.
        const val SYNC_WORK = "sync"
    }
}
