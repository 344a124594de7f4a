package ru.cyvolor.homemedkit

import android.app.Application
import androidx.work.Configuration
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
    }
}
