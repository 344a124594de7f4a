package ru.cyvolor.homemedkit.utils.di

import android.content.Context
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.receivers.AlarmSetter

/** The application context, set when the application starts. */
lateinit var context: Context

/**
 * Each read goes through getInstance with the application context, so context must be set first.
 */
val database: MedicineDatabase
    get() = MedicineDatabase.getInstance(context)

val alarmManager: AlarmSetter
    get() = AlarmSetter.getInstance(context)
