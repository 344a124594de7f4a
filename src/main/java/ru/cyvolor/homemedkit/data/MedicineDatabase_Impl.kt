/*
 * Declares the app's SQLite schema and hands out the data-access objects for it, on the Room
 * library's runtime. When the database opens, the delegate from createOpenDelegate either creates
 * the ten tables (a medicine table, a full-text index mirroring it through triggers, intake
 * scheduling tables, kits, images and a taken-dose log) or checks that the existing ones match it
 * column by column. Each connection gets foreign keys switched on before use, so the cascading
 * deletes from medicines and intakes down to their child rows take effect. The invalidation
 * tracker, the table list for clearing, the converter map and the single auto-migration feed the
 * Room base class, while each DAO is built lazily on first request and then reused.
 */
package ru.cyvolor.homemedkit.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.FtsTableInfo.Companion.read as ftsTableInfoRead
import androidx.room.util.TableInfo.Companion.read as tableInfoRead
import androidx.sqlite.SQLiteConnection

import kotlin.reflect.KClass

import ru.cyvolor.homemedkit.data.dao.AlarmDAO
import ru.cyvolor.homemedkit.data.dao.AlarmDAO_Impl
import ru.cyvolor.homemedkit.data.dao.IntakeDAO
import ru.cyvolor.homemedkit.data.dao.IntakeDAO_Impl
import ru.cyvolor.homemedkit.data.dao.IntakeDayDAO
import ru.cyvolor.homemedkit.data.dao.IntakeDayDAO_Impl
import ru.cyvolor.homemedkit.data.dao.KitDAO
import ru.cyvolor.homemedkit.data.dao.KitDAO_Impl
import ru.cyvolor.homemedkit.data.dao.MedicineDAO
import ru.cyvolor.homemedkit.data.dao.MedicineDAO_Impl
import ru.cyvolor.homemedkit.data.dao.TakenDAO
import ru.cyvolor.homemedkit.data.dao.TakenDAO_Impl

/**
 * Concrete database whose six DAO fields are built on first use, each receiving this database
 * instance. Its schema rules live in the open delegate below, and the same table names recur in
 * the tracker and in clearAllTables, so a table added or renamed must change in all three places.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class MedicineDatabase_Impl : MedicineDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first callers still share one
   * MedicineDAO_Impl; the same holds for the five DAO fields below.
   */
  private val _medicineDAO: Lazy<MedicineDAO> = lazy {
    MedicineDAO_Impl(this)
  }


  private val _intakeDAO: Lazy<IntakeDAO> = lazy {
    IntakeDAO_Impl(this)
  }


  private val _alarmDAO: Lazy<AlarmDAO> = lazy {
    AlarmDAO_Impl(this)
  }


  private val _intakeDayDAO: Lazy<IntakeDayDAO> = lazy {
    IntakeDayDAO_Impl(this)
  }


  private val _kitDAO: Lazy<KitDAO> = lazy {
    KitDAO_Impl(this)
  }


  private val _takenDAO: Lazy<TakenDAO> = lazy {
    TakenDAO_Impl(this)
  }


  /**
   * The returned delegate is what the Room base class calls on open: createAllTables for a new
   * file, the pre/post migrate hooks around migrations, onValidateSchema to accept an existing
   * file, and onOpen for each opened connection.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 35. The second string is the identity value also
    // written into room_master_table by createAllTables, so the two copies must stay equal; the
    // third is the legacy identity value Room accepts as well.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(35,
        "4138d27a995a344f239445ed97f9b424", "f0a67cd212e74d48bfde8d67defbfe1c") {
      // Runs only for a fresh database. The medicine table comes first, then its full-text table
      // and the four sync triggers, then the tables that depend on medicines and intakes, and last
      // the master table row.
      public override fun createAllTables(connection: SQLiteConnection) {
        // packageOpenedDate is the only column with an SQL default (-1); onValidateSchema expects
        // that same default text "-1", so changing one without the other makes validation fail.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `medicines` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cis` TEXT NOT NULL, `productName` TEXT NOT NULL, `nameAlias` TEXT NOT NULL, `expDate` INTEGER NOT NULL, `packageOpenedDate` INTEGER NOT NULL DEFAULT -1, `prodFormNormName` TEXT NOT NULL, `structure` TEXT NOT NULL, `prodDNormName` TEXT NOT NULL, `prodAmount` REAL NOT NULL, `doseType` TEXT NOT NULL, `phKinetics` TEXT NOT NULL, `recommendations` TEXT NOT NULL, `storageConditions` TEXT NOT NULL, `comment` TEXT NOT NULL, `scanned` INTEGER NOT NULL, `verified` INTEGER NOT NULL)")
        // An FTS4 external-content table: it stores only the index and reads the text of six
        // medicine columns back from medicines by rowid. unicode61 tokenizes Unicode text, and
        // prefix=1,2,3 adds prefix indexes so short prefix searches such as "asp*" stay fast. cis,
        // dates and numeric columns are not searchable here.
        SQLite.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `medicines_fts` USING FTS4(`productName` TEXT NOT NULL, `nameAlias` TEXT NOT NULL, `prodFormNormName` TEXT NOT NULL, `structure` TEXT NOT NULL, `phKinetics` TEXT NOT NULL, `comment` TEXT NOT NULL, tokenize=unicode61, content=`medicines`, prefix=`1,2,3`)")
        // With external content, FTS4 must drop an old index entry while the original row is still
        // readable, so removal happens BEFORE UPDATE and BEFORE DELETE, keyed by docid = rowid of
        // the medicine.
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_BEFORE_UPDATE BEFORE UPDATE ON `medicines` BEGIN DELETE FROM `medicines_fts` WHERE `docid`=OLD.`rowid`; END")
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_BEFORE_DELETE BEFORE DELETE ON `medicines` BEGIN DELETE FROM `medicines_fts` WHERE `docid`=OLD.`rowid`; END")
        // The AFTER triggers re-index from NEW values, so an update is a delete of the old entry
        // followed by an insert of the new one under the same docid; a plain insert only runs the
        // AFTER INSERT trigger.
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_AFTER_UPDATE AFTER UPDATE ON `medicines` BEGIN INSERT INTO `medicines_fts`(`docid`, `productName`, `nameAlias`, `prodFormNormName`, `structure`, `phKinetics`, `comment`) VALUES (NEW.`rowid`, NEW.`productName`, NEW.`nameAlias`, NEW.`prodFormNormName`, NEW.`structure`, NEW.`phKinetics`, NEW.`comment`); END")
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_AFTER_INSERT AFTER INSERT ON `medicines` BEGIN INSERT INTO `medicines_fts`(`docid`, `productName`, `nameAlias`, `prodFormNormName`, `structure`, `phKinetics`, `comment`) VALUES (NEW.`rowid`, NEW.`productName`, NEW.`nameAlias`, NEW.`prodFormNormName`, NEW.`structure`, NEW.`phKinetics`, NEW.`comment`); END")
        // Deleting or renumbering a medicine cascades to its intakes, and through them to alarms,
        // intake_days and intake_time, but only on connections where onOpen has enabled foreign
        // keys.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `intakes` (`intakeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `medicineId` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `foodType` INTEGER NOT NULL, `period` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `finalDate` TEXT NOT NULL, `schemaType` TEXT NOT NULL, `sameAmount` INTEGER NOT NULL, `fullScreen` INTEGER NOT NULL, `noSound` INTEGER NOT NULL, `preAlarm` INTEGER NOT NULL, `cancellable` INTEGER NOT NULL, FOREIGN KEY(`medicineId`) REFERENCES `medicines`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `alarms` (`alarmId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intakeId` INTEGER NOT NULL, `trigger` INTEGER NOT NULL, `amount` REAL NOT NULL, `preAlarm` INTEGER NOT NULL, FOREIGN KEY(`intakeId`) REFERENCES `intakes`(`intakeId`) ON UPDATE CASCADE ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `kits` (`kitId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `position` INTEGER NOT NULL)")
        // The composite primary key allows each day at most once per intake; inserting the same
        // (intakeId, day) pair twice fails with a constraint error.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `intake_days` (`intakeId` INTEGER NOT NULL, `day` TEXT NOT NULL, PRIMARY KEY(`intakeId`, `day`), FOREIGN KEY(`intakeId`) REFERENCES `intakes`(`intakeId`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // This log table has no foreign keys and keeps its own copies of name, form, dose type and
        // image, so its rows survive when the medicine, intake or alarm they point to is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `intakes_taken` (`takenId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `medicineId` INTEGER NOT NULL, `intakeId` INTEGER NOT NULL, `alarmId` INTEGER NOT NULL, `productName` TEXT NOT NULL, `formName` TEXT NOT NULL, `amount` REAL NOT NULL, `doseType` TEXT NOT NULL, `image` TEXT NOT NULL, `trigger` INTEGER NOT NULL, `inFact` INTEGER NOT NULL, `taken` INTEGER NOT NULL, `notified` INTEGER NOT NULL)")
        // Link table between medicines and kits: the pair key stops a medicine from being linked
        // to the same kit twice, and removing either side removes the link.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `medicines_kits` (`medicineId` INTEGER NOT NULL, `kitId` INTEGER NOT NULL, PRIMARY KEY(`medicineId`, `kitId`), FOREIGN KEY(`medicineId`) REFERENCES `medicines`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`kitId`) REFERENCES `kits`(`kitId`) ON UPDATE CASCADE ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `intake_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intakeId` INTEGER NOT NULL, `time` TEXT NOT NULL, `amount` REAL NOT NULL, FOREIGN KEY(`intakeId`) REFERENCES `intakes`(`intakeId`) ON UPDATE CASCADE ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `medicineId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `image` TEXT NOT NULL, FOREIGN KEY(`medicineId`) REFERENCES `medicines`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Holds the stored identity value; the fixed id with INSERT OR REPLACE keeps the table at
        // a single row however often creation runs.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4138d27a995a344f239445ed97f9b424')")
      }

      // SQLite removes a table's triggers together with the table, so dropping medicines also
      // removes the four full-text sync triggers. room_master_table is left in place here.
      public override fun dropAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `medicines`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `medicines_fts`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `intakes`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alarms`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `kits`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `intake_days`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `intakes_taken`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `medicines_kits`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `intake_time`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `images`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // The sync triggers are dropped before migrations run so that migration steps rewriting or
      // copying medicines do not fire inserts and deletes into medicines_fts midway.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Recreates the four triggers after migrations; these statements must stay identical to the
      // ones in createAllTables, or a migrated database would index differently from a fresh one.
      public override fun onPostMigrate(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_BEFORE_UPDATE BEFORE UPDATE ON `medicines` BEGIN DELETE FROM `medicines_fts` WHERE `docid`=OLD.`rowid`; END")
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_BEFORE_DELETE BEFORE DELETE ON `medicines` BEGIN DELETE FROM `medicines_fts` WHERE `docid`=OLD.`rowid`; END")
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_AFTER_UPDATE AFTER UPDATE ON `medicines` BEGIN INSERT INTO `medicines_fts`(`docid`, `productName`, `nameAlias`, `prodFormNormName`, `structure`, `phKinetics`, `comment`) VALUES (NEW.`rowid`, NEW.`productName`, NEW.`nameAlias`, NEW.`prodFormNormName`, NEW.`structure`, NEW.`phKinetics`, NEW.`comment`); END")
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_medicines_fts_AFTER_INSERT AFTER INSERT ON `medicines` BEGIN INSERT INTO `medicines_fts`(`docid`, `productName`, `nameAlias`, `prodFormNormName`, `structure`, `phKinetics`, `comment`) VALUES (NEW.`rowid`, NEW.`productName`, NEW.`nameAlias`, NEW.`prodFormNormName`, NEW.`structure`, NEW.`phKinetics`, NEW.`comment`); END")
      }

      // Checks an existing database table by table in a fixed order, comparing an expected
      // description against what is read from the file. The first mismatch returns false with an
      // "Expected / Found" message naming the table and its entity class; true is returned only
      // when all ten tables match.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsMedicines: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, not-null flag, primary key position (0 = not in the
        // key, 1 = first key column) and default value. For example, intake_days gives intakeId
        // position 1 and day position 2 for its two-column key.
        _columnsMedicines.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("cis", TableInfo.Column("cis", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("productName", TableInfo.Column("productName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("nameAlias", TableInfo.Column("nameAlias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("expDate", TableInfo.Column("expDate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("packageOpenedDate", TableInfo.Column("packageOpenedDate",
            "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("prodFormNormName", TableInfo.Column("prodFormNormName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("structure", TableInfo.Column("structure", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("prodDNormName", TableInfo.Column("prodDNormName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("prodAmount", TableInfo.Column("prodAmount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("doseType", TableInfo.Column("doseType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("phKinetics", TableInfo.Column("phKinetics", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("recommendations", TableInfo.Column("recommendations", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("storageConditions", TableInfo.Column("storageConditions", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("scanned", TableInfo.Column("scanned", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicines.put("verified", TableInfo.Column("verified", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean medicines is expected to have no foreign keys and no indices, matching
        // its CREATE statement.
        val _foreignKeysMedicines: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMedicines: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMedicines: TableInfo = TableInfo("medicines", _columnsMedicines,
            _foreignKeysMedicines, _indicesMedicines)
        // Reads the live table description from the connection, so this compares the file's real
        // schema against the declarations above.
        val _existingMedicines: TableInfo = tableInfoRead(connection, "medicines")
        if (!_infoMedicines.equals(_existingMedicines)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |medicines(ru.cyvolor.homemedkit.data.dto.Medicine).
              | Expected:
              |""".trimMargin() + _infoMedicines + """
              |
              | Found:
              |""".trimMargin() + _existingMedicines)
        }
        // The full-text table is checked by its column names plus the create statement below,
        // which must stay in step with the one in createAllTables.
        val _columnsMedicinesFts: MutableSet<String> = mutableSetOf()
        _columnsMedicinesFts.add("productName")
        _columnsMedicinesFts.add("nameAlias")
        _columnsMedicinesFts.add("prodFormNormName")
        _columnsMedicinesFts.add("structure")
        _columnsMedicinesFts.add("phKinetics")
        _columnsMedicinesFts.add("comment")
        val _infoMedicinesFts: FtsTableInfo = FtsTableInfo("medicines_fts", _columnsMedicinesFts,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `medicines_fts` USING FTS4(`productName` TEXT NOT NULL, `nameAlias` TEXT NOT NULL, `prodFormNormName` TEXT NOT NULL, `structure` TEXT NOT NULL, `phKinetics` TEXT NOT NULL, `comment` TEXT NOT NULL, tokenize=unicode61, content=`medicines`, prefix=`1,2,3`)")
        // Reads how medicines_fts is actually defined in the open database, for comparison with
        // the expected description.
        val _existingMedicinesFts: FtsTableInfo = ftsTableInfoRead(connection, "medicines_fts")
        if (!_infoMedicinesFts.equals(_existingMedicinesFts)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |medicines_fts(ru.cyvolor.homemedkit.data.dto.MedicineFTS).
              | Expected:
              |""".trimMargin() + _infoMedicinesFts + """
              |
              | Found:
              |""".trimMargin() + _existingMedicinesFts)
        }
        val _columnsIntakes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsIntakes.put("intakeId", TableInfo.Column("intakeId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("medicineId", TableInfo.Column("medicineId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("interval", TableInfo.Column("interval", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("foodType", TableInfo.Column("foodType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("period", TableInfo.Column("period", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("startDate", TableInfo.Column("startDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("finalDate", TableInfo.Column("finalDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("schemaType", TableInfo.Column("schemaType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("sameAmount", TableInfo.Column("sameAmount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("fullScreen", TableInfo.Column("fullScreen", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("noSound", TableInfo.Column("noSound", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("preAlarm", TableInfo.Column("preAlarm", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakes.put("cancellable", TableInfo.Column("cancellable", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIntakes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the parent table, the ON DELETE and ON UPDATE actions, the
        // child columns and the parent columns, all of which must match the CREATE TABLE clause
        // exactly.
        _foreignKeysIntakes.add(TableInfo.ForeignKey("medicines", "CASCADE", "CASCADE",
            listOf("medicineId"), listOf("id")))
        val _indicesIntakes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIntakes: TableInfo = TableInfo("intakes", _columnsIntakes, _foreignKeysIntakes,
            _indicesIntakes)
        val _existingIntakes: TableInfo = tableInfoRead(connection, "intakes")
        if (!_infoIntakes.equals(_existingIntakes)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |intakes(ru.cyvolor.homemedkit.data.dto.Intake).
              | Expected:
              |""".trimMargin() + _infoIntakes + """
              |
              | Found:
              |""".trimMargin() + _existingIntakes)
        }
        val _columnsAlarms: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAlarms.put("alarmId", TableInfo.Column("alarmId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("intakeId", TableInfo.Column("intakeId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("trigger", TableInfo.Column("trigger", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("amount", TableInfo.Column("amount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("preAlarm", TableInfo.Column("preAlarm", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAlarms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAlarms.add(TableInfo.ForeignKey("intakes", "CASCADE", "CASCADE",
            listOf("intakeId"), listOf("intakeId")))
        val _indicesAlarms: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAlarms: TableInfo = TableInfo("alarms", _columnsAlarms, _foreignKeysAlarms,
            _indicesAlarms)
        val _existingAlarms: TableInfo = tableInfoRead(connection, "alarms")
        if (!_infoAlarms.equals(_existingAlarms)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |alarms(ru.cyvolor.homemedkit.data.dto.Alarm).
              | Expected:
              |""".trimMargin() + _infoAlarms + """
              |
              | Found:
              |""".trimMargin() + _existingAlarms)
        }
        val _columnsKits: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsKits.put("kitId", TableInfo.Column("kitId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKits.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKits.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysKits: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesKits: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoKits: TableInfo = TableInfo("kits", _columnsKits, _foreignKeysKits, _indicesKits)
        val _existingKits: TableInfo = tableInfoRead(connection, "kits")
        if (!_infoKits.equals(_existingKits)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |kits(ru.cyvolor.homemedkit.data.dto.Kit).
              | Expected:
              |""".trimMargin() + _infoKits + """
              |
              | Found:
              |""".trimMargin() + _existingKits)
        }
        val _columnsIntakeDays: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsIntakeDays.put("intakeId", TableInfo.Column("intakeId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 2 makes day the second column of the composite primary key, after intakeId.
        _columnsIntakeDays.put("day", TableInfo.Column("day", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIntakeDays: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysIntakeDays.add(TableInfo.ForeignKey("intakes", "CASCADE", "CASCADE",
            listOf("intakeId"), listOf("intakeId")))
        val _indicesIntakeDays: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIntakeDays: TableInfo = TableInfo("intake_days", _columnsIntakeDays,
            _foreignKeysIntakeDays, _indicesIntakeDays)
        val _existingIntakeDays: TableInfo = tableInfoRead(connection, "intake_days")
        if (!_infoIntakeDays.equals(_existingIntakeDays)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |intake_days(ru.cyvolor.homemedkit.data.dto.IntakeDay).
              | Expected:
              |""".trimMargin() + _infoIntakeDays + """
              |
              | Found:
              |""".trimMargin() + _existingIntakeDays)
        }
        val _columnsTaken: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTaken.put("takenId", TableInfo.Column("takenId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("medicineId", TableInfo.Column("medicineId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("intakeId", TableInfo.Column("intakeId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("alarmId", TableInfo.Column("alarmId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("productName", TableInfo.Column("productName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("formName", TableInfo.Column("formName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("amount", TableInfo.Column("amount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("doseType", TableInfo.Column("doseType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("image", TableInfo.Column("image", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("trigger", TableInfo.Column("trigger", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("inFact", TableInfo.Column("inFact", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("taken", TableInfo.Column("taken", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaken.put("notified", TableInfo.Column("notified", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No expected foreign keys, matching intakes_taken's CREATE statement; adding one there
        // means adding it here too.
        val _foreignKeysTaken: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaken: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTaken: TableInfo = TableInfo("intakes_taken", _columnsTaken, _foreignKeysTaken,
            _indicesTaken)
        val _existingTaken: TableInfo = tableInfoRead(connection, "intakes_taken")
        if (!_infoTaken.equals(_existingTaken)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |intakes_taken(ru.cyvolor.homemedkit.data.dto.IntakeTaken).
              | Expected:
              |""".trimMargin() + _infoTaken + """
              |
              | Found:
              |""".trimMargin() + _existingTaken)
        }
        val _columnsMedicineKit: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMedicineKit.put("medicineId", TableInfo.Column("medicineId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedicineKit.put("kitId", TableInfo.Column("kitId", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMedicineKit: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // medicines_kits is the only table with two parent tables, so both references must be
        // present for the comparison to pass.
        _foreignKeysMedicineKit.add(TableInfo.ForeignKey("medicines", "CASCADE", "CASCADE",
            listOf("medicineId"), listOf("id")))
        _foreignKeysMedicineKit.add(TableInfo.ForeignKey("kits", "CASCADE", "CASCADE",
            listOf("kitId"), listOf("kitId")))
        val _indicesMedicineKit: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMedicineKit: TableInfo = TableInfo("medicines_kits", _columnsMedicineKit,
            _foreignKeysMedicineKit, _indicesMedicineKit)
        val _existingMedicineKit: TableInfo = tableInfoRead(connection, "medicines_kits")
        if (!_infoMedicineKit.equals(_existingMedicineKit)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |medicines_kits(ru.cyvolor.homemedkit.data.dto.MedicineKit).
              | Expected:
              |""".trimMargin() + _infoMedicineKit + """
              |
              | Found:
              |""".trimMargin() + _existingMedicineKit)
        }
        val _columnsIntakeTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsIntakeTime.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakeTime.put("intakeId", TableInfo.Column("intakeId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakeTime.put("time", TableInfo.Column("time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIntakeTime.put("amount", TableInfo.Column("amount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIntakeTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysIntakeTime.add(TableInfo.ForeignKey("intakes", "CASCADE", "CASCADE",
            listOf("intakeId"), listOf("intakeId")))
        val _indicesIntakeTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIntakeTime: TableInfo = TableInfo("intake_time", _columnsIntakeTime,
            _foreignKeysIntakeTime, _indicesIntakeTime)
        val _existingIntakeTime: TableInfo = tableInfoRead(connection, "intake_time")
        if (!_infoIntakeTime.equals(_existingIntakeTime)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |intake_time(ru.cyvolor.homemedkit.data.dto.IntakeTime).
              | Expected:
              |""".trimMargin() + _infoIntakeTime + """
              |
              | Found:
              |""".trimMargin() + _existingIntakeTime)
        }
        val _columnsImages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsImages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImages.put("medicineId", TableInfo.Column("medicineId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImages.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImages.put("image", TableInfo.Column("image", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysImages.add(TableInfo.ForeignKey("medicines", "CASCADE", "CASCADE",
            listOf("medicineId"), listOf("id")))
        val _indicesImages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoImages: TableInfo = TableInfo("images", _columnsImages, _foreignKeysImages,
            _indicesImages)
        val _existingImages: TableInfo = tableInfoRead(connection, "images")
        if (!_infoImages.equals(_existingImages)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |images(ru.cyvolor.homemedkit.data.dto.Image).
              | Expected:
              |""".trimMargin() + _infoImages + """
              |
              | Found:
              |""".trimMargin() + _existingImages)
        }
        // Reached only after every table matched, letting the open continue with the existing
        // file.
        return RoomOpenDelegate.ValidationResult(true, null)
      }

      // Nothing runs after a fresh database has been created beyond what createAllTables already
      // did.
      public override fun onCreate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  /**
   * Lets observers learn which tables changed. Triggers cannot be placed on a virtual FTS table,
   * so the map tells the tracker to watch medicines in place of medicines_fts; a query reading the
   * index is then re-run when medicines rows change. No views are declared.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    _shadowTablesMap.put("medicines_fts", "medicines")
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "medicines", "medicines_fts",
        "intakes", "alarms", "kits", "intake_days", "intakes_taken", "medicines_kits",
        "intake_time", "images")
  }

  /**
   * Empties all ten tables. The true flag tells the base class the schema has foreign keys, so it
   * handles constraint checks while child and parent rows are cleared in one pass.
   */
  public override fun clearAllTables() {
    super.performClear(true, "medicines", "medicines_fts", "intakes", "alarms", "kits",
        "intake_days", "intakes_taken", "medicines_kits", "intake_time", "images")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares, so the base
   * class can check that every required converter was supplied when the database was built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MedicineDAO::class, MedicineDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(IntakeDAO::class, IntakeDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(AlarmDAO::class, AlarmDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(IntakeDayDAO::class, IntakeDayDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(KitDAO::class, KitDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(TakenDAO::class, TakenDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration needs a spec object, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Supplies the single auto-migration object; it takes nothing from autoMigrationSpecs, in line
   * with the empty spec set above.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(MedicineDatabase_AutoMigration_32_33_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor returns the one DAO held in its lazy field, building it on the first call.
   */
  public override fun medicineDAO(): MedicineDAO = _medicineDAO.value

  public override fun intakeDAO(): IntakeDAO = _intakeDAO.value

  public override fun alarmDAO(): AlarmDAO = _alarmDAO.value

  public override fun intakeDayDAO(): IntakeDayDAO = _intakeDayDAO.value

  public override fun kitDAO(): KitDAO = _kitDAO.value

  public override fun takenDAO(): TakenDAO = _takenDAO.value
}
