/*
 * Declares the Room database of medicines, intakes, alarms, kits and images and hands out one
 * shared instance. Room generates the DAO accessors. Callers obtain the database only through
 * getInstance, which builds it with the steps from 33 to 35, while 32 to 33 runs as an
 * auto-migration.
 */
package ru.cyvolor.homemedkit.data

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import ru.cyvolor.homemedkit.data.dao.AlarmDAO
import ru.cyvolor.homemedkit.data.dao.IntakeDAO
import ru.cyvolor.homemedkit.data.dao.IntakeDayDAO
import ru.cyvolor.homemedkit.data.dao.KitDAO
import ru.cyvolor.homemedkit.data.dao.MedicineDAO
import ru.cyvolor.homemedkit.data.dao.TakenDAO
import ru.cyvolor.homemedkit.data.dto.Alarm
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Intake
import ru.cyvolor.homemedkit.data.dto.IntakeDay
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.dto.MedicineFTS
import ru.cyvolor.homemedkit.data.dto.MedicineKit

/**
 * Any schema change to these entities needs a higher version and a migration step from 35;
 * upgrades reach 35 only from version 32 or later.
 */
@Database(
    entities = [
        Medicine::class, MedicineFTS::class, Intake::class, Alarm::class, Kit::class,
        IntakeDay::class, IntakeTaken::class, MedicineKit::class, IntakeTime::class, Image::class
    ],
    version = 35,
    autoMigrations = [AutoMigration(from = 32, to = 33)]
)
abstract class MedicineDatabase : RoomDatabase() {
    abstract fun medicineDAO(): MedicineDAO
    abstract fun intakeDAO(): IntakeDAO
    abstract fun alarmDAO(): AlarmDAO
    abstract fun intakeDayDAO(): IntakeDayDAO
    abstract fun kitDAO(): KitDAO
    abstract fun takenDAO(): TakenDAO

    companion object {
        const val NAME = "medicines.db"

        /**
         * Both fields are read and written only inside synchronized(this) in getInstance; owner is
         * the application context the cached instance was built with.
         */
        private var INSTANCE: MedicineDatabase? = null
        private var owner: Context? = null

        // Versions 34 and 35 changed no table, so their steps keep every row
        val MIGRATIONS = arrayOf(33 to 34, 34 to 35).map { (from, to) ->
            object : Migration(from, to) {
                override fun migrate(connection: SQLiteConnection) = Unit
            }
        }

        // One instance for the application that runs
        fun getInstance(context: Context): MedicineDatabase = synchronized(this) {
            val app = context.applicationContext
            // Within one process the application object stays the same, so the first call builds
            // the database and every later call returns that instance.
            INSTANCE?.takeIf { owner === app }
                ?: Room.databaseBuilder(app, MedicineDatabase::class.java, NAME)
                    .addMigrations(*MIGRATIONS.toTypedArray())
                    .build()
                    .also { INSTANCE = it; owner = app }
        }
    }
}
