package ru.cyvolor.homemedkit.receivers

import android.content.Context

class AlarmSetter private constructor(private val context: Context) {
    suspend fun setPreAlarm(intakeId: Long) = Unit

    companion object {
        @Volatile
        private var INSTANCE: AlarmSetter? = null

        fun getInstance(context: Context): AlarmSetter = INSTANCE ?: synchronized(this) {
            INSTANCE ?: AlarmSetter(context.applicationContext).also { INSTANCE = it }
        }
    }
}
