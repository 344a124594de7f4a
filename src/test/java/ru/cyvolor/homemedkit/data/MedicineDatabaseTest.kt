/*
 * Checks the Room database through its DAOs. store seeds one medicine with a kit, two images, an
 * intake with one time, one weekday and one alarm, and one taken record. The tests read that data
 * back, delete the medicine and check what remains, or turn the file into an older schema and
 * reopen it through the migrations. Each test body runs in runBlocking on Dispatchers.IO. db is
 * the instance from getInstance, and the migration test closes it and opens the file with its own
 * builder.
 */
package ru.cyvolor.homemedkit.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.time.DayOfWeek
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.data.dto.Alarm
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Intake
import ru.cyvolor.homemedkit.data.dto.IntakeDay
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.dto.MedicineKit

@RunWith(RobolectricTestRunner::class)
class MedicineDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = MedicineDatabase.getInstance(context)

    private suspend fun store(): Long {
        val id = db.medicineDAO().insert(Medicine(productName = "Aspirin", nameAlias = "Headache", prodAmount = 10.0))
        val kitId = db.kitDAO().insert(Kit(title = "Home"))
        // The same medicine–kit pair is pinned twice, and the round-trip test still expects a
        // single "Home" kit back.
        db.kitDAO().pinKit(listOf(MedicineKit(id, kitId), MedicineKit(id, kitId)))
        // Image numbers 0 and 1 set the order, which reads back as a.jpg, b.jpg in the full
        // medicine and in the intake list.
        db.medicineDAO().updateImages(listOf(Image(0, id, 0, "a.jpg"), Image(0, id, 1, "b.jpg")))
        val intakeId = db.intakeDAO().insert(Intake(medicineId = id, finalDate = "03.01.2026"))
        db.intakeDAO().addIntakeTime(IntakeTime(intakeId = intakeId, time = "08:00", amount = 1.0))
        db.intakeDayDAO().insert(IntakeDay(intakeId, DayOfWeek.MONDAY))
        val alarmId = db.alarmDAO().insert(Alarm(intakeId = intakeId, trigger = 1000L, amount = 1.0))
        // Amount 2.0 and trigger 1000 are what getSimilarAmount and getTakenTriggers later return.
        db.takenDAO().insert(IntakeTaken(medicineId = id, intakeId = intakeId, alarmId = alarmId, productName = "Aspirin", amount = 2.0, trigger = 1000L))
        return id
    }

    @Test
    fun storedMedicineRoundTripsThroughTheDaos() = runBlocking(Dispatchers.IO) {
        val id = store()
        val full = db.medicineDAO().getFullById(id)!!
        assertEquals(listOf("Home"), full.kits.map { it.title })
        assertEquals(listOf("a.jpg", "b.jpg"), full.images)
        val list = db.intakeDAO().getAll().single()
        assertEquals(listOf("a.jpg", "b.jpg") to listOf(DayOfWeek.MONDAY), list.images to list.intakeDays)
        assertEquals(listOf("08:00"), list.times)
        // "HEADA" finds the intake through the alias "Headache" despite the case, while
        // "ibuprofen" matches nothing.
        assertEquals(1, db.intakeDAO().getFlow("HEADA").first().size)
        assertEquals(0, db.intakeDAO().getFlow("ibuprofen").first().size)
        val intake = db.intakeDAO().getById(list.intakeId)!!
        assertEquals("Aspirin" to 1.0, intake.medicine.productName to intake.time.single().amount)
        val taken = db.takenDAO().getFlow("asp").first().single()
        assertEquals("Aspirin", db.takenDAO().getById(taken.takenId)!!.medicine!!.productName)
        assertEquals(2.0, db.takenDAO().getSimilarAmount(id))
        assertEquals(listOf(1000L), db.takenDAO().getTakenTriggers(list.intakeId))
        db.takenDAO().setTaken(taken.takenId, true, 5L)
        db.takenDAO().setNotified()
        // Taking 2.0 lowers the stock of 10.0 to 8.0. setTaken has already stored taken = true
        // with inFact = 5, and setNotified marked the record notified.
        db.medicineDAO().intakeMedicine(id, 2.0)
        assertEquals(8.0, db.medicineDAO().getById(id)!!.prodAmount, 0.0)
        assertEquals(Triple(true, true, 5L), db.takenDAO().getById(taken.takenId)!!.run { Triple(this.taken, notified, inFact) })
    }

    @Test
    fun deletingAMedicineCascadesButKeepsTakenRecords() = runBlocking(Dispatchers.IO) {
        val id = store()
        // Deleting the medicine removes its intake, images and alarm; the alarm has id 1 because
        // it is the first one in the fresh database. The taken record survives and is still
        // returned by getFlow("").
        db.medicineDAO().delete(db.medicineDAO().getById(id)!!)
        assertEquals(0, db.intakeDAO().getAll().size)
        assertEquals(0, db.medicineDAO().getImageCount("a.jpg"))
        assertNull(db.alarmDAO().getById(1))
        assertEquals(1, db.takenDAO().getFlow("").first().size)
    }

    @Test
    fun version32FileOpensAt35WithDefaultOpenedDate() = runBlocking(Dispatchers.IO) {
        db.medicineDAO().insert(Medicine(productName = "Old"))
        db.close()
        // Opens the file with plain SQLite, drops packageOpenedDate and sets version 32. Room must
        // then run the migrations, which give the existing row -1 for the restored column.
        SQLiteDatabase.openDatabase(context.getDatabasePath(MedicineDatabase.NAME).path, null, 0).use {
            it.execSQL("ALTER TABLE medicines DROP COLUMN packageOpenedDate")
            it.version = 32
        }
        val reopened = Room.databaseBuilder(context, MedicineDatabase::class.java, MedicineDatabase.NAME)
            .addMigrations(*MedicineDatabase.MIGRATIONS.toTypedArray()).build()
        assertEquals(-1L, reopened.medicineDAO().getById(1)!!.packageOpenedDate)
        reopened.close()
    }
}
