/*
 * Runs a cloud sync as WorkManager work, either once on request or daily while auto sync is on.
 * The one-time request is unique under MainViewModel.SYNC_WORK, so the main screen can observe its
 * state. Any exception, including having no token, ends as failure.
 */
package ru.cyvolor.homemedkit.network

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import ru.cyvolor.homemedkit.models.viewModels.MainViewModel

/** Uploads the backup, or downloads it when the input says so. */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * runCatching also catches checkNotNull, so a signed-out user gets a failure instead of a
     * crash.
     */
    override suspend fun doWork() = runCatching {
        checkNotNull(Cloud.token)
        // The periodic request has no input data, so auto sync always uploads.
        if (inputData.getBoolean(DOWNLOAD, false)) Cloud.download() else Cloud.upload()
    }.fold({ Result.success() }, { Result.failure() })

    companion object {
        private const val DOWNLOAD = "download"
        private const val AUTO_SYNC = "auto_sync"

        // KEEP ignores a new request while one with this name is still queued or running.
        fun sync(context: Context, download: Boolean) = WorkManager.getInstance(context).enqueueUniqueWork(
            MainViewModel.SYNC_WORK, ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<SyncWorker>().setInputData(workDataOf(DOWNLOAD to download)).build()
        )

        // Off cancels the schedule. On with KEEP leaves an existing schedule and its timing as
        // they are, and runs once a day only with a network connection.
        fun autoSync(context: Context, on: Boolean) = WorkManager.getInstance(context).run {
            if (!on) cancelUniqueWork(AUTO_SYNC)
            else enqueueUniquePeriodicWork(
                AUTO_SYNC, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<SyncWorker>(1, TimeUnit.DAYS)
                    .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED)).build()
            )
        }
    }
}
