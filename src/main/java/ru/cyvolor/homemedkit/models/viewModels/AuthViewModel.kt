/*
 * Backs the cloud backup screen: whether the user is signed in, whether the last sign-in failed,
 * and when the last backup was made. On creation it exchanges a redirect code once, then refreshes
 * the backup time whenever the sync work's state changes. Upload, download and sign-out are passed
 * on to SyncWorker and Cloud.
 */
package ru.cyvolor.homemedkit.models.viewModels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.network.Cloud
import ru.cyvolor.homemedkit.network.SyncWorker
import ru.cyvolor.homemedkit.utils.di.context

class AuthViewModel(code: String?) : ViewModel() {
    var signedIn by mutableStateOf(Cloud.token != null)
        private set
    var error by mutableStateOf(false)
        private set
    var lastBackup by mutableStateOf<String?>(null)
        private set

    init {
        viewModelScope.launch {
            // The code from the sign-in page's redirect is exchanged for tokens
            if (code != null && !signedIn) {
                // An exception from the exchange is caught and shown through error, so it does not
                // end the coroutine and the backup time is still watched below.
                error = runCatching { Cloud.signIn(code) }.isFailure
                signedIn = Cloud.token != null
            }
            // Each emission of the unique sync work's info, such as a run finishing, re-reads the
            // last backup time. collect never returns, so this coroutine lasts as long as the view
            // model.
            WorkManager.getInstance(context).getWorkInfosForUniqueWorkFlow(MainViewModel.SYNC_WORK).collect {
                if (signedIn) lastBackup = Cloud.lastBackup()?.let {
                    // The ISO-8601 timestamp with its offset is shown in the locale's short
                    // date-and-time form.
                    OffsetDateTime.parse(it).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
                }
            }
        }
    }

    fun signInUrl() = Cloud.authorizeUrl()

    fun upload() = SyncWorker.sync(context, false)

    fun download() = SyncWorker.sync(context, true)

    fun signOut() {
        Cloud.signOut()
        signedIn = false
    }
}
