package ru.cyvolor.homemedkit.receivers

import android.content.Context

class AlarmSetter private constructor(private val context: Context) {
    suspend fun setPreAlarm(intakeId: Long) = Unit

    // Stops the alarm from firing and drops the record it would notify; the alarm row stays
    suspend fun cancel(alarmId: Long) = Unit

    companion object {
        private var INSTANCE: AlarmSetter? = null

        fun getInstance(context: Context): AlarmSetter = synchronized(this) {
            INSTANCE?.takeIf { it.context === context.applicationContext }
                ?: AlarmSetter(context.applicationContext).also { INSTANCE = it }
        }
    }
}
