/*
 * Tests the reminder chain of broadcasts. intake stores an Aspirin medicine with an intake set for
 * tomorrow and asks AlarmSetter to schedule it. The tests then fire the scheduled alarms through
 * ShadowAlarmManager, read the posted notifications, send their action intents, and check stock
 * and taken records in the database. Results arrive asynchronously, so checks poll through
 * waitFor. The top-level alarms, alarmsOf and waitFor are public, and IntakeScreenTest imports
 * alarmsOf.
 */
package ru.cyvolor.homemedkit.receivers

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import ru.cyvolor.homemedkit.data.dto.Intake
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.enums.DoseType

private val app get() = RuntimeEnvironment.getApplication()
val alarms: ShadowAlarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

/**
 * Keeps only alarms whose saved intent targets the given receiver class. Intents with no component
 * are dropped.
 */
fun alarmsOf(receiver: Class<*>) = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

/**
 * Tries up to 250 times, 20 ms apart, idling the main looper between tries so posted work runs. If
 * the condition still fails, the final assert reports "timed out".
 */
fun waitFor(condition: () -> Boolean) {
    repeat(250) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("timed out", condition())
}

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    /**
     * These getters re-read on every access. stock reads medicine id 1, the first row each test
     * inserts, and records lists every taken record.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    private val stock get() = runBlocking { database.medicineDAO().getById(1L)!!.prodAmount }
    private val records get() = runBlocking { database.takenDAO().getFlow("").first() }

    /**
     * A fixed pause and then an idle, used where a test expects nothing to happen and so has no
     * condition to poll.
     */
    private fun settle() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    // Aspirin with the stock, taken 2 at a time at the times of tomorrow
    private fun intake(stock: Double, vararg times: String, preAlarm: Boolean = false) = runBlocking {
        val medicineId = database.medicineDAO().insert(Medicine(productName = "Aspirin", prodAmount = stock, doseType = DoseType.PIECES))
        // Tomorrow, so every dose lies in the future whatever the current time. With period 1 and
        // start equal to final, the intake covers that one day.
        val day = LocalDate.now().plusDays(1).format(Formatter.date)
        val id = database.intakeDAO().insert(Intake(medicineId = medicineId, period = 1, startDate = day, finalDate = day, preAlarm = preAlarm))
        times.forEach { database.intakeDAO().addIntakeTime(IntakeTime(intakeId = id, time = it, amount = 2.0)) }
        AlarmSetter.getInstance(app).setAlarms(id)
    }

    @Test
    fun firedAlarmRemindsAndTakenRecordsTheDoseOnce() {
        intake(10.0, "08:00")
        val alarm = alarmsOf(AlarmReceiver::class.java).single()
        alarms.fireAlarm(alarm)
        waitFor { notifications.size() == 1 }
        val reminder = notifications.allNotifications.single()
        assertEquals("Take Aspirin: 2 pcs", reminder.text)
        assertEquals(listOf("Taken", "Not taken"), reminder.actions.map { it.title.toString() })

        // The Taken action lowers the stock from 10 to 8, marks the record taken and notified, and
        // clears the reminder.
        reminder.actions[0].actionIntent.send()
        waitFor { stock == 8.0 }
        waitFor { records.single().run { taken && notified } }
        waitFor { notifications.size() == 0 }

        // Sending the original alarm again must post nothing, so a dose is only reminded once.
        alarm.operation!!.send()
        settle()
        assertEquals(0, notifications.size())
    }

    // Sends the broadcast as the system does and checks its work once the receiver has finished it
    private fun doneWhenFinished(operation: PendingIntent, done: () -> Boolean) {
        // The final receiver of an ordered broadcast runs only after the app's receivers have
        // finished it. Evaluating done there shows whether their work was complete by then.
        var finished: Boolean? = null
        val last = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { finished = done() }
        }
        // No permission, no scheduler handler and initial code 0.
        app.sendOrderedBroadcast(shadowOf(operation).savedIntent, null, last, null, 0, null, null)
        waitFor { finished != null }
        assertTrue(finished!!)
    }

    @Test
    fun broadcastsLastUntilTheirWorkIsDone() {
        intake(10.0, "08:00", preAlarm = true)
        doneWhenFinished(alarmsOf(PreAlarmReceiver::class.java).single().operation!!) { notifications.size() == 1 }
        doneWhenFinished(alarmsOf(AlarmReceiver::class.java).single().operation!!) {
            notifications.allNotifications.any { it.text == "Take Aspirin: 2 pcs" }
        }
        val reminder = notifications.allNotifications.single { it.text == "Take Aspirin: 2 pcs" }
        // When the Taken action's broadcast finishes, the stock must already be 8 and the record
        // notified.
        doneWhenFinished(reminder.actions[0].actionIntent) { stock == 8.0 && records.single().notified }
    }

    @Test
    fun notTakenLeavesTheStockAndRecordsTheDoseNotTaken() {
        intake(10.0, "08:00")
        alarms.fireAlarm(alarmsOf(AlarmReceiver::class.java).single())
        waitFor { notifications.size() == 1 }
        notifications.allNotifications.single().actions[1].actionIntent.send()
        waitFor { records.single().run { !taken && notified } }
        waitFor { notifications.size() == 0 }
        assertEquals(10.0, stock, 0.0)
    }

    @Test
    fun tooLittleInStockIsToldWithoutActions() {
        intake(1.0, "08:00")
        alarms.fireAlarm(alarmsOf(AlarmReceiver::class.java).single())
        waitFor { notifications.size() == 1 }
        val reminder = notifications.allNotifications.single()
        // A stock of 1 against a dose of 2 gives 1 - 2 = -1 left, and the reminder carries no
        // actions.
        assertEquals("Not enough Aspirin to take 2 pcs: -1 left", reminder.text)
        assertNull(reminder.actions)
    }

    @Test
    fun twoRemindersBringTheSummaryWhoseTakeAllTakesBoth() {
        intake(10.0, "08:00", "20:00")
        alarmsOf(AlarmReceiver::class.java).forEach(alarms::fireAlarm)
        // Two fired alarms produce a summary notification with id Int.MAX_VALUE. Its "Take all"
        // takes both doses: 10 - 2 - 2 = 6.
        waitFor { notifications.getNotification(Int.MAX_VALUE) != null }
        val summary = notifications.getNotification(Int.MAX_VALUE)
        assertEquals("Take all", summary.actions[0].title.toString())

        summary.actions[0].actionIntent.send()
        waitFor { stock == 6.0 }
        waitFor { records.all { it.taken && it.notified } }
        waitFor { notifications.size() == 0 }
    }

    @Test
    fun declineAllRecordsEveryDoseNotTaken() {
        intake(10.0, "08:00", "20:00")
        alarmsOf(AlarmReceiver::class.java).forEach(alarms::fireAlarm)
        waitFor { notifications.getNotification(Int.MAX_VALUE) != null }
        // The summary's second action records both doses as not taken and leaves the stock at 10.
        notifications.getNotification(Int.MAX_VALUE).actions[1].actionIntent.send()
        waitFor { records.size == 2 && records.all { !it.taken && it.notified } }
        waitFor { notifications.size() == 0 }
        assertEquals(10.0, stock, 0.0)
    }

    @Test
    fun preAlarmComesHalfAnHourAheadOnItsChannel() {
        intake(10.0, "08:00", preAlarm = true)
        val preAlarm = alarmsOf(PreAlarmReceiver::class.java).single()
        // 30 × 60 × 1000 = 1,800,000 ms before the main alarm.
        assertEquals(alarmsOf(AlarmReceiver::class.java).single().triggerAtTime - 30 * 60 * 1000, preAlarm.triggerAtTime)
        alarms.fireAlarm(preAlarm)
        waitFor { notifications.size() == 1 }
        val notification = notifications.allNotifications.single()
        assertEquals(CHANNEL_PRE_ALARMS, notification.channelId)
        assertEquals("Aspirin at 08:00", notification.text)
    }

    @Test
    fun dailyExpiryCheckListsExpiredMedicinesWhenOn() {
        runBlocking {
            database.medicineDAO().insert(Medicine(productName = "Aspirin", expDate = 1579046400000)) // 15.01.2020
            database.medicineDAO().insert(Medicine(productName = "Iodine", expDate = 4102444800000)) // 2100
        }
        // The expiry check is already scheduled as a daily repeating alarm, with no intake in the
        // database.
        val check = alarmsOf(ExpiryReceiver::class.java).single()
        assertEquals(AlarmManager.INTERVAL_DAY, check.interval)
        // With the setting still off, sending the check posts nothing.
        check.operation!!.send()
        settle()
        assertEquals(0, notifications.size())

        // Once the setting is on, only the 2020 medicine is listed, in a notification with id
        // Int.MIN_VALUE.
        Preferences.setCheckExpDate(true)
        alarms.fireAlarm(check)
        waitFor { notifications.size() == 1 }
        val notification = notifications.getNotification(Int.MIN_VALUE)
        assertEquals(CHANNEL_EXPIRY, notification.channelId)
        assertEquals("Aspirin expires on 01.2020", notification.text)
    }
}
