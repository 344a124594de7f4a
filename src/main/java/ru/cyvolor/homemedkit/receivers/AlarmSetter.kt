/*
 * Turns an intake's schedule into alarm rows, pending taken records and AlarmManager broadcasts,
 * and cancels them again. setAlarms walks the days from the later of start and today up to the
 * horizon or final date. For each matching day it adds every dose time that lies in the future and
 * is not already known. Each added dose gets an alarm row, then a taken record tied to it, then a
 * broadcast. One instance is kept per application context.
 */
package ru.cyvolor.homemedkit.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import ru.cyvolor.homemedkit.data.MedicineDatabase
import ru.cyvolor.homemedkit.data.dto.Alarm
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.model.IntakeFull
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.enums.SchemaType

class AlarmSetter private constructor(private val context: Context) {
    private val database = MedicineDatabase.getInstance(context)
    private val manager = context.getSystemService(AlarmManager::class.java)!!

    // Doses up to HORIZON days ahead, skipping past and stored triggers, then the pre-alarm
    suspend fun setAlarms(intakeId: Long) {
        val intake = database.intakeDAO().getById(intakeId) ?: return
        val now = System.currentTimeMillis()
        // Triggers that already have taken records or upcoming alarms are skipped, so calling this
        // again adds no duplicate doses.
        val known = database.takenDAO().getTakenTriggers(intakeId).toSet() +
                database.alarmDAO().getNext(intakeId, now).map { it.trigger }
        val start = LocalDate.parse(intake.startDate, Formatter.date)
        val today = LocalDate.now()
        val horizon = today.plusDays(HORIZON)
        // An empty final date, or one on or after the horizon, ends at the horizon. A final date
        // ten days ahead ends the walk there.
        val end = intake.finalDate.ifEmpty { null }?.let { LocalDate.parse(it, Formatter.date) }?.takeIf { it < horizon } ?: horizon
        var day = if (start > today) start else today
        while (day <= end) {
            // By interval, a day counts when its distance from start divides evenly. With interval
            // 3 that is the start day, then every third day; an interval of 0 or less is treated
            // as 1 (every day).
            val on = if (intake.schemaType == SchemaType.BY_DAYS) day.dayOfWeek in intake.intakeDays
            else ChronoUnit.DAYS.between(start, day) % intake.interval.coerceAtLeast(1) == 0L
            if (on) intake.time.forEach {
                // Each time string must parse as ISO local time, such as "08:30".
                val trigger = millis(day.atTime(LocalTime.parse(it.time)))
                if (trigger > now && trigger !in known) add(intake, trigger, it.amount)
            }
            day = day.plusDays(1)
        }
        // Uses the first alarm returned from 30 minutes ahead and schedules the pre-alarm 30
        // minutes before it. The request code is the intake id, which removeAlarms also uses.
        if (intake.preAlarm) database.alarmDAO().getNext(intakeId, now + PRE_ALARM).firstOrNull()?.let {
            set(it.trigger - PRE_ALARM, pending(PreAlarmReceiver::class.java, intakeId, it.alarmId))
        }
    }

    // Called after each dose: keeps the intake scheduled ahead
    suspend fun setPreAlarm(intakeId: Long) = setAlarms(intakeId)

    // Stops the alarm from firing and drops the record it would notify; the alarm row stays
    suspend fun cancel(alarmId: Long) {
        // A PendingIntent matches by receiver and request code, not extras, so this finds the
        // alarm set with its taken id.
        manager.cancel(pending(AlarmReceiver::class.java, alarmId, 0L))
        database.takenDAO().deletePending(alarmId)
    }

    // The intake's coming alarms and pre-alarm: cancelled, rows deleted
    suspend fun removeAlarms(intakeId: Long) {
        // Same request code (the intake id) as the pre-alarm set in setAlarms.
        manager.cancel(pending(PreAlarmReceiver::class.java, intakeId, 0L))
        database.alarmDAO().getNext(intakeId, System.currentTimeMillis()).forEach {
            cancel(it.alarmId)
            database.alarmDAO().delete(it)
        }
    }

    // Daily at 09:00; ExpiryReceiver reads the setting
    fun setExpiryCheck() {
        // If 09:00 today has passed, the first run is tomorrow.
        val at = LocalDate.now().atTime(9, 0).let { if (it.isBefore(LocalDateTime.now())) it.plusDays(1) else it }
        manager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP, millis(at), AlarmManager.INTERVAL_DAY, pending(ExpiryReceiver::class.java, 0L, 0L)
        )
    }

    private suspend fun add(intake: IntakeFull, trigger: Long, amount: Double) {
        // The alarm row comes first, because its id is both the taken record's link and the
        // broadcast's request code.
        val alarmId = database.alarmDAO().insert(Alarm(intakeId = intake.intakeId, trigger = trigger, amount = amount))
        val medicine = intake.medicine
        val takenId = database.takenDAO().insert(
            IntakeTaken(
                medicineId = intake.medicineId, intakeId = intake.intakeId, alarmId = alarmId,
                productName = medicine.nameAlias.ifEmpty { medicine.productName }, formName = medicine.prodFormNormName,
                amount = amount, doseType = medicine.doseType, image = intake.images.firstOrNull() ?: "", trigger = trigger
            )
        )
        set(trigger, pending(AlarmReceiver::class.java, alarmId, takenId))
    }

    /**
     * Exact timing only where the system allows exact alarms; otherwise the system may delay the
     * broadcast.
     */
    private fun set(at: Long, intent: PendingIntent) = if (AlarmManagerCompat.canScheduleExactAlarms(manager))
        AlarmManagerCompat.setExactAndAllowWhileIdle(manager, AlarmManager.RTC_WAKEUP, at, intent)
    else AlarmManagerCompat.setAndAllowWhileIdle(manager, AlarmManager.RTC_WAKEUP, at, intent)

    /**
     * FLAG_UPDATE_CURRENT swaps the extras of a matching intent, so rescheduling the same request
     * code keeps one intent with the new id.
     */
    private fun pending(receiver: Class<*>, code: Long, id: Long) = PendingIntent.getBroadcast(
        context, code.toInt(), Intent(context, receiver).putExtra("alarmId", id),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    private fun millis(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    companion object {
        // 30 minutes in milliseconds: 1,800,000.
        const val PRE_ALARM = 30 * 60 * 1000L
        private const val HORIZON = 30L

        private var INSTANCE: AlarmSetter? = null

        fun getInstance(context: Context): AlarmSetter = synchronized(this) {
            // A different application context replaces the cached instance.
            INSTANCE?.takeIf { it.context === context.applicationContext }
                ?: AlarmSetter(context.applicationContext).also { INSTANCE = it }
        }
    }
}
