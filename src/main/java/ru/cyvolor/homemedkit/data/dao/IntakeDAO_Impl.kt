/*
 * Implements IntakeDAO on a RoomDatabase. Entity inserts, updates and deletes go through four
 * statement adapters built once in the constructor, and every write runs as a suspending
 * transaction. Each of the three reads follows the same order. It steps through the main query
 * once to collect parent keys into LongSparseArray maps, resets the statement, fills those maps
 * with batched IN queries against the related tables, then steps again to build results from the
 * filled maps. Enum columns hold constant names, which private when-functions map back, throwing
 * on unknown text. getFlow wraps the list query in a Flow that reruns when the tables it reads
 * change.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import java.time.DayOfWeek

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

import ru.cyvolor.homemedkit.data.dto.Intake
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.data.model.IntakeFull
import ru.cyvolor.homemedkit.data.model.IntakeList
import ru.cyvolor.homemedkit.data.model.MedicineIntake
import ru.cyvolor.homemedkit.utils.enums.DoseType
import ru.cyvolor.homemedkit.utils.enums.SchemaType

/**
 * Besides the database, the only state is the four adapters, which every write method shares;
 * reads keep all their working maps local to the call.
 */
@Suppress("ConvertSecondaryConstructorToPrimary", "BooleanLiteralArgument", "SpreadOperator", "LocalVariableName")
public class IntakeDAO_Impl : IntakeDAO {
  /**
   * Every method borrows its connection from this database through performSuspending,
   * performBlocking or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole Intake rows into intakes; an intakeId of 0 becomes NULL, so SQLite assigns the
   * key.
   */
  private val __insertAdapterOfIntake: EntityInsertAdapter<Intake>

  /**
   * Writes IntakeTime rows into intake_time, with the same rule that an id of 0 lets SQLite assign
   * one.
   */
  private val __insertAdapterOfIntakeTime: EntityInsertAdapter<IntakeTime>

  /**
   * Deletes by intakeId alone, so no other field of the passed Intake affects which row goes.
   */
  private val __deleteAdapterOfIntake: EntityDeleteOrUpdateAdapter<Intake>

  /**
   * Rewrites all thirteen intakes columns of the row whose intakeId matches the entity's.
   */
  private val __updateAdapterOfIntake: EntityDeleteOrUpdateAdapter<Intake>
  constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__insertAdapterOfIntake = object : EntityInsertAdapter<Intake>() {
      // nullif(?, 0) turns a bound id of 0 into NULL so SQLite picks the next rowid; a nonzero id
      // such as 7 is stored as given, and OR ABORT makes a clash on it fail the statement.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `intakes` (`intakeId`,`medicineId`,`interval`,`foodType`,`period`,`startDate`,`finalDate`,`schemaType`,`sameAmount`,`fullScreen`,`noSound`,`preAlarm`,`cancellable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the same order as the column list in the query above.
      protected override fun bind(statement: SQLiteStatement, entity: Intake) {
        statement.bindLong(1, entity.intakeId)
        statement.bindLong(2, entity.medicineId)
        statement.bindLong(3, entity.interval.toLong())
        statement.bindLong(4, entity.foodType.toLong())
        statement.bindLong(5, entity.period.toLong())
        statement.bindText(6, entity.startDate)
        statement.bindText(7, entity.finalDate)
        // The schema type is stored as its constant name, so renaming a SchemaType constant would
        // make older rows fail to read back.
        statement.bindText(8, __SchemaType_enumToString(entity.schemaType))
        // Booleans are stored as 1 or 0; getById reads any nonzero value back as true.
        val _tmp: Int = if (entity.sameAmount) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.fullScreen) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.noSound) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.preAlarm) 1 else 0
        statement.bindLong(12, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.cancellable) 1 else 0
        statement.bindLong(13, _tmp_4.toLong())
      }
    }
    this.__insertAdapterOfIntakeTime = object : EntityInsertAdapter<IntakeTime>() {
      // Same nullif rule as for intakes; amount is bound as a double.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `intake_time` (`id`,`intakeId`,`time`,`amount`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: IntakeTime) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.intakeId)
        statement.bindText(3, entity.time)
        statement.bindDouble(4, entity.amount)
      }
    }
    this.__deleteAdapterOfIntake = object : EntityDeleteOrUpdateAdapter<Intake>() {
      // Matching on the key only means an Intake whose id isn't in the table deletes nothing and
      // raises no error.
      protected override fun createQuery(): String = "DELETE FROM `intakes` WHERE `intakeId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Intake) {
        statement.bindLong(1, entity.intakeId)
      }
    }
    this.__updateAdapterOfIntake = object : EntityDeleteOrUpdateAdapter<Intake>() {
      // intakeId is both set and matched, each bound from the same field, so the key itself never
      // changes through this statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `intakes` SET `intakeId` = ?,`medicineId` = ?,`interval` = ?,`foodType` = ?,`period` = ?,`startDate` = ?,`finalDate` = ?,`schemaType` = ?,`sameAmount` = ?,`fullScreen` = ?,`noSound` = ?,`preAlarm` = ?,`cancellable` = ? WHERE `intakeId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Intake) {
        statement.bindLong(1, entity.intakeId)
        statement.bindLong(2, entity.medicineId)
        statement.bindLong(3, entity.interval.toLong())
        statement.bindLong(4, entity.foodType.toLong())
        statement.bindLong(5, entity.period.toLong())
        statement.bindText(6, entity.startDate)
        statement.bindText(7, entity.finalDate)
        statement.bindText(8, __SchemaType_enumToString(entity.schemaType))
        val _tmp: Int = if (entity.sameAmount) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.fullScreen) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.noSound) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.preAlarm) 1 else 0
        statement.bindLong(12, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.cancellable) 1 else 0
        statement.bindLong(13, _tmp_4.toLong())
        // The fourteenth placeholder is the WHERE key, bound from the same field as index 1.
        statement.bindLong(14, entity.intakeId)
      }
    }
  }

  /**
   * Runs as a write (read-only flag false) inside a transaction and returns the row id the insert
   * produced, newly assigned when intakeId was 0.
   */
  public override suspend fun insert(item: Intake): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfIntake.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * All items go in within one transaction, so if one of them aborts, the exception propagates and
   * the batch is not committed.
   */
  public override suspend fun insert(items: Iterable<Intake>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfIntake.insert(_connection, items)
  }

  /**
   * Returns the id of the new intake_time row, assigned by SQLite when intakeTime.id is 0.
   */
  public override suspend fun addIntakeTime(intakeTime: IntakeTime): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfIntakeTime.insertAndReturnId(_connection, intakeTime)
    _result
  }

  /**
   * Removes the row with item.intakeId; its intake_time and intake_days rows are not touched here.
   */
  public override suspend fun delete(item: Intake): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfIntake.handle(_connection, item)
  }

  /**
   * Matches on item.intakeId; when no row has it, nothing changes.
   */
  public override suspend fun update(item: Intake): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfIntake.handle(_connection, item)
  }

  /**
   * Returns every intake joined to its medicine, with the medicine's images and the intake's days
   * and time strings attached. It blocks the calling thread as a read-only transaction. The inner
   * JOIN drops any intake whose medicineId has no medicines row.
   */
  public override fun getAll(): List<IntakeList> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "\n        SELECT intakeId, medicineId, productName, nameAlias, interval, schemaType, finalDate\n        FROM intakes\n        JOIN medicines ON medicines.id = intakes.medicineId\n        "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Images are keyed by medicineId (column 1) because they belong to the medicine; the day and
      // time maps below are keyed by intakeId (column 0).
      val _collectionimages: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
      val _collectionintakeDays: LongSparseArray<MutableList<DayOfWeek>> = LongSparseArray<MutableList<DayOfWeek>>()
      val _collectiontimes: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
      // The first pass only registers keys with empty lists; no result objects are built yet.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(1)
        // The containsKey guard means two intakes of one medicine, say intakes 3 and 4 with
        // medicineId 9, share the single list stored under key 9.
        if (!_collectionimages.containsKey(_key)) {
          _collectionimages.put(_key, ArrayList<String>())
        }
        val _key_1: Long = _stmt.getLong(0)
        if (!_collectionintakeDays.containsKey(_key_1)) {
          _collectionintakeDays.put(_key_1, ArrayList<DayOfWeek>())
        }
        val _key_2: Long = _stmt.getLong(0)
        if (!_collectiontimes.containsKey(_key_2)) {
          _collectiontimes.put(_key_2, ArrayList<String>())
        }
      }
      // Rewinds the statement so the second loop reads the same rows again after the related
      // tables have been queried.
      _stmt.reset()
      // Each fetch fills only its own map, so the three calls can run in any order, but all must
      // finish before the second pass.
      __fetchRelationshipimagesAsjavaLangString(_connection, _collectionimages)
      __fetchRelationshipintakeDaysAsjavaTimeDayOfWeek(_connection, _collectionintakeDays)
      __fetchRelationshipintakeTimeAsjavaLangString(_connection, _collectiontimes)
      val _result: MutableList<IntakeList> = mutableListOf<IntakeList>()
      // The second pass builds one IntakeList per joined row, in the order the query returns them.
      while (_stmt.step()) {
        val _item: IntakeList
        val _tmpIntakeId: Long
        _tmpIntakeId = _stmt.getLong(0)
        val _tmpMedicineId: Long
        _tmpMedicineId = _stmt.getLong(1)
        val _tmpProductName: String
        _tmpProductName = _stmt.getText(2)
        val _tmpNameAlias: String
        _tmpNameAlias = _stmt.getText(3)
        val _tmpInterval: Int
        // interval comes back as a Long and is narrowed to Int.
        _tmpInterval = _stmt.getLong(4).toInt()
        val _tmpSchemaType: SchemaType
        // An unknown schemaType text throws IllegalArgumentException, which aborts the whole read.
        _tmpSchemaType = __SchemaType_stringToEnum(_stmt.getText(5))
        val _tmpFinalDate: String
        _tmpFinalDate = _stmt.getText(6)
        val _tmpImagesCollection: List<String>
        val _key_3: Long
        _key_3 = _stmt.getLong(1)
        // The first pass put a list under every key read here, so checkNotNull finds one; a key
        // with no image rows yields an empty list.
        _tmpImagesCollection = checkNotNull(_collectionimages.get(_key_3))
        val _tmpIntakeDaysCollection: List<DayOfWeek>
        val _key_4: Long
        _key_4 = _stmt.getLong(0)
        _tmpIntakeDaysCollection = checkNotNull(_collectionintakeDays.get(_key_4))
        val _tmpTimesCollection: List<String>
        val _key_5: Long
        _key_5 = _stmt.getLong(0)
        _tmpTimesCollection = checkNotNull(_collectiontimes.get(_key_5))
        _item = IntakeList(_tmpIntakeId,_tmpMedicineId,_tmpProductName,_tmpNameAlias,_tmpInterval,_tmpSchemaType,_tmpFinalDate,_tmpImagesCollection,_tmpIntakeDaysCollection,_tmpTimesCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same result shape as getAll, filtered by searchQuery and delivered as a Flow. The Flow runs
   * the query again whenever intakes, medicines, images, intake_days or intake_time change.
   */
  public override fun getFlow(searchQuery: String): Flow<List<IntakeList>> {
    // The three placeholders all take searchQuery. With empty text, the first test is true and
    // every row passes. Otherwise both sides are lowered and matched as a substring, so "asp"
    // matches a productName of "Aspirin".
    val _sql: String = "\n        SELECT intakeId, medicineId, productName, nameAlias, interval, schemaType, finalDate\n        FROM intakes\n        JOIN medicines ON medicines.id = intakes.medicineId\n        WHERE (\n            ? = ''\n            OR LOWER(productName) LIKE '%' || LOWER(?) || '%'\n            OR LOWER(nameAlias) LIKE '%' || LOWER(?) || '%'\n          )\n        "
    // The table list includes the three related tables, so changing an image, day or time also
    // emits a fresh list, not only changes to the joined rows.
    return createFlow(__db, true, arrayOf(
        "images",
        "intake_days",
        "intake_time",
        "intakes",
        "medicines")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same search text is bound to all three parameters in order.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 3
        _stmt.bindText(_argIndex, searchQuery)
        val _collectionimages: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        val _collectionintakeDays: LongSparseArray<MutableList<DayOfWeek>> = LongSparseArray<MutableList<DayOfWeek>>()
        val _collectiontimes: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
        // Same first pass as getAll: images under medicineId, days and times under intakeId.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(1)
          if (!_collectionimages.containsKey(_key)) {
            _collectionimages.put(_key, ArrayList<String>())
          }
          val _key_1: Long = _stmt.getLong(0)
          if (!_collectionintakeDays.containsKey(_key_1)) {
            _collectionintakeDays.put(_key_1, ArrayList<DayOfWeek>())
          }
          val _key_2: Long = _stmt.getLong(0)
          if (!_collectiontimes.containsKey(_key_2)) {
            _collectiontimes.put(_key_2, ArrayList<String>())
          }
        }
        // Rewinds the statement for the building pass after the batched fetches below.
        _stmt.reset()
        __fetchRelationshipimagesAsjavaLangString(_connection, _collectionimages)
        __fetchRelationshipintakeDaysAsjavaTimeDayOfWeek(_connection, _collectionintakeDays)
        __fetchRelationshipintakeTimeAsjavaLangString(_connection, _collectiontimes)
        val _result: MutableList<IntakeList> = mutableListOf<IntakeList>()
        // Builds the results exactly as getAll does; each emission is a new list.
        while (_stmt.step()) {
          val _item_1: IntakeList
          val _tmpIntakeId: Long
          _tmpIntakeId = _stmt.getLong(0)
          val _tmpMedicineId: Long
          _tmpMedicineId = _stmt.getLong(1)
          val _tmpProductName: String
          _tmpProductName = _stmt.getText(2)
          val _tmpNameAlias: String
          _tmpNameAlias = _stmt.getText(3)
          val _tmpInterval: Int
          _tmpInterval = _stmt.getLong(4).toInt()
          val _tmpSchemaType: SchemaType
          _tmpSchemaType = __SchemaType_stringToEnum(_stmt.getText(5))
          val _tmpFinalDate: String
          _tmpFinalDate = _stmt.getText(6)
          val _tmpImagesCollection: List<String>
          val _key_3: Long
          _key_3 = _stmt.getLong(1)
          _tmpImagesCollection = checkNotNull(_collectionimages.get(_key_3))
          val _tmpIntakeDaysCollection: List<DayOfWeek>
          val _key_4: Long
          _key_4 = _stmt.getLong(0)
          _tmpIntakeDaysCollection = checkNotNull(_collectionintakeDays.get(_key_4))
          val _tmpTimesCollection: List<String>
          val _key_5: Long
          _key_5 = _stmt.getLong(0)
          _tmpTimesCollection = checkNotNull(_collectiontimes.get(_key_5))
          _item_1 = IntakeList(_tmpIntakeId,_tmpMedicineId,_tmpProductName,_tmpNameAlias,_tmpInterval,_tmpSchemaType,_tmpFinalDate,_tmpImagesCollection,_tmpIntakeDaysCollection,_tmpTimesCollection)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads one intake with its medicine, days, IntakeTime rows and the medicine's images, or
   * returns null when no row has intakeId.
   */
  public override suspend fun getById(intakeId: Long): IntakeFull? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM intakes WHERE intakeId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, intakeId)
      // SELECT * leaves column positions unspecified, so each index is looked up by name; a
      // missing column throws here, before any row is read.
      val _columnIndexOfIntakeId: Int = getColumnIndexOrThrow(_stmt, "intakeId")
      val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "medicineId")
      val _columnIndexOfInterval: Int = getColumnIndexOrThrow(_stmt, "interval")
      val _columnIndexOfFoodType: Int = getColumnIndexOrThrow(_stmt, "foodType")
      val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
      val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
      val _columnIndexOfFinalDate: Int = getColumnIndexOrThrow(_stmt, "finalDate")
      val _columnIndexOfSchemaType: Int = getColumnIndexOrThrow(_stmt, "schemaType")
      val _columnIndexOfSameAmount: Int = getColumnIndexOrThrow(_stmt, "sameAmount")
      val _columnIndexOfFullScreen: Int = getColumnIndexOrThrow(_stmt, "fullScreen")
      val _columnIndexOfNoSound: Int = getColumnIndexOrThrow(_stmt, "noSound")
      val _columnIndexOfPreAlarm: Int = getColumnIndexOrThrow(_stmt, "preAlarm")
      val _columnIndexOfCancellable: Int = getColumnIndexOrThrow(_stmt, "cancellable")
      // Unlike the list maps, the medicine map holds one value per medicineId, starting as a null
      // placeholder.
      val _collectionmedicine: LongSparseArray<MedicineIntake?> = LongSparseArray<MedicineIntake?>()
      val _collectionintakeDays: LongSparseArray<MutableList<DayOfWeek>> = LongSparseArray<MutableList<DayOfWeek>>()
      val _collectiontimes: LongSparseArray<MutableList<IntakeTime>> = LongSparseArray<MutableList<IntakeTime>>()
      val _collectionimages: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
      // The loops accept any number of matching rows, but only the first row becomes the result.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfMedicineId)
        // The null is a placeholder that the medicines fetch replaces with a MedicineIntake when
        // the row exists.
        _collectionmedicine.put(_key, null)
        val _key_1: Long = _stmt.getLong(_columnIndexOfIntakeId)
        if (!_collectionintakeDays.containsKey(_key_1)) {
          _collectionintakeDays.put(_key_1, ArrayList<DayOfWeek>())
        }
        val _key_2: Long = _stmt.getLong(_columnIndexOfIntakeId)
        if (!_collectiontimes.containsKey(_key_2)) {
          _collectiontimes.put(_key_2, ArrayList<IntakeTime>())
        }
        val _key_3: Long = _stmt.getLong(_columnIndexOfMedicineId)
        if (!_collectionimages.containsKey(_key_3)) {
          _collectionimages.put(_key_3, ArrayList<String>())
        }
      }
      _stmt.reset()
      // Full IntakeTime objects are fetched here, unlike the time strings used by the list reads.
      __fetchRelationshipmedicinesAsruApplicationHomemedkitDataModelMedicineIntake(_connection, _collectionmedicine)
      __fetchRelationshipintakeDaysAsjavaTimeDayOfWeek(_connection, _collectionintakeDays)
      __fetchRelationshipintakeTimeAsruApplicationHomemedkitDataDtoIntakeTime(_connection, _collectiontimes)
      __fetchRelationshipimagesAsjavaLangString(_connection, _collectionimages)
      val _result: IntakeFull?
      if (_stmt.step()) {
        val _tmpIntakeId: Long
        _tmpIntakeId = _stmt.getLong(_columnIndexOfIntakeId)
        val _tmpMedicineId: Long
        _tmpMedicineId = _stmt.getLong(_columnIndexOfMedicineId)
        val _tmpInterval: Int
        _tmpInterval = _stmt.getLong(_columnIndexOfInterval).toInt()
        val _tmpFoodType: Int
        _tmpFoodType = _stmt.getLong(_columnIndexOfFoodType).toInt()
        val _tmpPeriod: Int
        _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
        val _tmpStartDate: String
        _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
        val _tmpFinalDate: String
        _tmpFinalDate = _stmt.getText(_columnIndexOfFinalDate)
        val _tmpSchemaType: SchemaType
        _tmpSchemaType = __SchemaType_stringToEnum(_stmt.getText(_columnIndexOfSchemaType))
        val _tmpSameAmount: Boolean
        // Any nonzero integer reads as true, matching the 1/0 encoding used on write.
        _tmpSameAmount = _stmt.getLong(_columnIndexOfSameAmount).toInt() != 0
        val _tmpFullScreen: Boolean
        _tmpFullScreen = _stmt.getLong(_columnIndexOfFullScreen).toInt() != 0
        val _tmpNoSound: Boolean
        _tmpNoSound = _stmt.getLong(_columnIndexOfNoSound).toInt() != 0
        val _tmpPreAlarm: Boolean
        _tmpPreAlarm = _stmt.getLong(_columnIndexOfPreAlarm).toInt() != 0
        val _tmpCancellable: Boolean
        _tmpCancellable = _stmt.getLong(_columnIndexOfCancellable).toInt() != 0
        val _tmpMedicineCollection: MedicineIntake?
        val _key_4: Long
        _key_4 = _stmt.getLong(_columnIndexOfMedicineId)
        _tmpMedicineCollection = _collectionmedicine.get(_key_4)
        // A placeholder still null means no medicines row has this id, which throws
        // IllegalStateException rather than returning a partial IntakeFull.
        if (_tmpMedicineCollection == null) {
          error("Relationship item 'medicine' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'medicineId' and entityColumn named 'id'.")
        }
        val _tmpIntakeDaysCollection: List<DayOfWeek>
        val _key_5: Long
        _key_5 = _stmt.getLong(_columnIndexOfIntakeId)
        _tmpIntakeDaysCollection = checkNotNull(_collectionintakeDays.get(_key_5))
        val _tmpTimeCollection: List<IntakeTime>
        val _key_6: Long
        _key_6 = _stmt.getLong(_columnIndexOfIntakeId)
        _tmpTimeCollection = checkNotNull(_collectiontimes.get(_key_6))
        val _tmpImagesCollection: List<String>
        val _key_7: Long
        _key_7 = _stmt.getLong(_columnIndexOfMedicineId)
        _tmpImagesCollection = checkNotNull(_collectionimages.get(_key_7))
        _result = IntakeFull(_tmpIntakeId,_tmpMedicineId,_tmpInterval,_tmpFoodType,_tmpPeriod,_tmpStartDate,_tmpFinalDate,_tmpSchemaType,_tmpSameAmount,_tmpFullScreen,_tmpNoSound,_tmpPreAlarm,_tmpCancellable,_tmpMedicineCollection,_tmpIntakeDaysCollection,_tmpTimeCollection,_tmpImagesCollection)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every intake_time row of the given intake within a write transaction; an id with no
   * rows deletes nothing.
   */
  public override suspend fun deleteIntakeTime(intakeId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM intake_time WHERE intakeId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, intakeId)
      // A single step executes the DELETE; it yields no rows to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The when must cover every SchemaType constant, so adding one requires a branch here and in
   * __SchemaType_stringToEnum.
   */
  private fun __SchemaType_enumToString(_value: SchemaType): String = when (_value) {
    SchemaType.INDEFINITELY -> "INDEFINITELY"
    SchemaType.BY_DAYS -> "BY_DAYS"
    SchemaType.PERSONAL -> "PERSONAL"
  }

  /**
   * Appends each images.image value to the list under its medicineId in _map, in one IN query per
   * batch.
   */
  private fun __fetchRelationshipimagesAsjavaLangString(
    _connection: SQLiteConnection,
    _map: LongSparseArray<MutableList<String>>,
  ) {
    // An empty map skips the query entirely, so reads that returned no rows issue no IN (), which
    // would be invalid SQL.
    if (_map.isEmpty()) {
      return
    }
    // More than 999 keys would exceed the bind-parameter count this query supports, so the map is
    // split into smaller maps and this method recurses on each; 1500 keys, for example, need at
    // least two queries.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipimagesAsjavaLangString(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `image`,`medicineId` FROM `images` WHERE `medicineId` IN (")
    val _inputSize: Int = _map.size()
    // Adds one ? per key, so three keys produce IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order, matching the placeholders one to one.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is looked up by name; if it can't be found, the method returns and the
      // lists stay as they were.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "medicineId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose medicineId has no list in the map are skipped.
        val _tmpRelation: MutableList<String>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: String
          _item_1 = _stmt.getText(0)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Days are stored as DayOfWeek constant names; any other text throws and aborts the read that
   * needs it.
   */
  private fun __DayOfWeek_stringToEnum(_value: String): DayOfWeek = when (_value) {
    "MONDAY" -> DayOfWeek.MONDAY
    "THURSDAY" -> DayOfWeek.THURSDAY
    "SUNDAY" -> DayOfWeek.SUNDAY
    "SATURDAY" -> DayOfWeek.SATURDAY
    "TUESDAY" -> DayOfWeek.TUESDAY
    "WEDNESDAY" -> DayOfWeek.WEDNESDAY
    "FRIDAY" -> DayOfWeek.FRIDAY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
          _value)
  }

  /**
   * Fills each intakeId's list with the DayOfWeek values from intake_days, using the same batching
   * and empty-map rules as the images fetch.
   */
  private fun __fetchRelationshipintakeDaysAsjavaTimeDayOfWeek(
    _connection: SQLiteConnection,
    _map: LongSparseArray<MutableList<DayOfWeek>>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipintakeDaysAsjavaTimeDayOfWeek(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `day`,`intakeId` FROM `intake_days` WHERE `intakeId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "intakeId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<DayOfWeek>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: DayOfWeek
          // The day text is converted here, so a bad value fails the whole read rather than being
          // dropped.
          _item_1 = __DayOfWeek_stringToEnum(_stmt.getText(0))
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Collects only the time text of intake_time rows, for the list reads that need no ids or
   * amounts.
   */
  private fun __fetchRelationshipintakeTimeAsjavaLangString(
    _connection: SQLiteConnection,
    _map: LongSparseArray<MutableList<String>>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipintakeTimeAsjavaLangString(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `time`,`intakeId` FROM `intake_time` WHERE `intakeId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "intakeId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<String>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: String
          _item_1 = _stmt.getText(0)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inverse of __SchemaType_enumToString; text not naming a constant throws
   * IllegalArgumentException.
   */
  private fun __SchemaType_stringToEnum(_value: String): SchemaType = when (_value) {
    "INDEFINITELY" -> SchemaType.INDEFINITELY
    "BY_DAYS" -> SchemaType.BY_DAYS
    "PERSONAL" -> SchemaType.PERSONAL
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
          _value)
  }

  /**
   * Used only when reading medicines for getById; unknown doseType text throws.
   */
  private fun __DoseType_stringToEnum(_value: String): DoseType = when (_value) {
    "LITERS" -> DoseType.LITERS
    "PIECES" -> DoseType.PIECES
    "SACHETS" -> DoseType.SACHETS
    "MILLIGRAMS" -> DoseType.MILLIGRAMS
    "MILLILITERS" -> DoseType.MILLILITERS
    "GRAMS" -> DoseType.GRAMS
    "RATIO" -> DoseType.RATIO
    "UNITS" -> DoseType.UNITS
    "UNKNOWN" -> DoseType.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Replaces each null placeholder in _map with a MedicineIntake built from the medicines row with
   * that id; ids with no row stay null for getById to reject.
   */
  private fun __fetchRelationshipmedicinesAsruApplicationHomemedkitDataModelMedicineIntake(
    _connection: SQLiteConnection,
    _map: LongSparseArray<MedicineIntake?>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Unlike the list fetchers, this passes false, matching values that are replaced by put
      // rather than lists filled in place.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipmedicinesAsruApplicationHomemedkitDataModelMedicineIntake(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only the six MedicineIntake fields plus id are selected, which fixes the column positions
    // used below.
    _stringBuilder.append("SELECT `productName`,`nameAlias`,`prodFormNormName`,`expDate`,`prodAmount`,`doseType`,`id` FROM `medicines` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The column list is explicit, so the positions are constants rather than lookups by name.
      val _columnIndexOfProductName: Int = 0
      val _columnIndexOfNameAlias: Int = 1
      val _columnIndexOfProdFormNormName: Int = 2
      val _columnIndexOfExpDate: Int = 3
      val _columnIndexOfProdAmount: Int = 4
      val _columnIndexOfDoseType: Int = 5
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // containsKey, rather than get, is needed because the stored value is the null placeholder
        // until this put replaces it.
        if (_map.containsKey(_key)) {
          val _tmpProductName: String
          _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          val _tmpNameAlias: String
          _tmpNameAlias = _stmt.getText(_columnIndexOfNameAlias)
          val _tmpProdFormNormName: String
          _tmpProdFormNormName = _stmt.getText(_columnIndexOfProdFormNormName)
          val _tmpExpDate: Long
          // expDate is read as a Long, while the two dates on intakes are text.
          _tmpExpDate = _stmt.getLong(_columnIndexOfExpDate)
          val _tmpProdAmount: Double
          _tmpProdAmount = _stmt.getDouble(_columnIndexOfProdAmount)
          val _tmpDoseType: DoseType
          _tmpDoseType = __DoseType_stringToEnum(_stmt.getText(_columnIndexOfDoseType))
          val _tmpValue: MedicineIntake
          _tmpValue = MedicineIntake(_tmpProductName,_tmpNameAlias,_tmpProdFormNormName,_tmpExpDate,_tmpProdAmount,_tmpDoseType)
          _map.put(_key, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each intakeId's list with complete IntakeTime objects for getById, batching and skipping
   * empty maps as the other fetchers do.
   */
  private fun __fetchRelationshipintakeTimeAsruApplicationHomemedkitDataDtoIntakeTime(
    _connection: SQLiteConnection,
    _map: LongSparseArray<MutableList<IntakeTime>>,
  ) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipintakeTimeAsruApplicationHomemedkitDataDtoIntakeTime(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`intakeId`,`time`,`amount` FROM `intake_time` WHERE `intakeId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "intakeId")
      if (_itemKeyIndex == -1) {
        return
      }
      // The positions follow the explicit column list in the query above; the key index found by
      // name is also 1.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfIntakeId: Int = 1
      val _columnIndexOfTime: Int = 2
      val _columnIndexOfAmount: Int = 3
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<IntakeTime>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: IntakeTime
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpIntakeId: Long
          _tmpIntakeId = _stmt.getLong(_columnIndexOfIntakeId)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpAmount: Double
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
          // Each row becomes its own object, so the list keeps every time entry with its id and
          // amount.
          _item_1 = IntakeTime(_tmpId,_tmpIntakeId,_tmpTime,_tmpAmount)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns no converter classes; every enum column is handled by the private when-functions of
     * this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
