/*
 * Runs once per process start: stores the application as the shared context, initialises
 * Preferences, schedules the expiry check, then keeps periodic sync matched to the auto-sync
 * setting for the life of the process.
 */
package ru.cyvolor.homemedkit

import android.app.Application
import androidx.work.Configuration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.network.SyncWorker
import ru.cyvolor.homemedkit.receivers.AlarmSetter
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.di.context

class App : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        context = this
        Preferences.init(this)
        AlarmSetter.getInstance(this).setExpiryCheck()
        // The settings switch turns the periodic sync on and off
        MainScope().launch {
            // A missing value counts as off, and autoSync runs only when the switch flips, not on
            // other preference edits.
            Preferences.flow.map { it.get<Boolean>(Preferences.AUTO_SYNC) == true }.distinctUntilChanged()
                .collect { SyncWorker.autoSync(this@App, it) }
        }
    }
}
