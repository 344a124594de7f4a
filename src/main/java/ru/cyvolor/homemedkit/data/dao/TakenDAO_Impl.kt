package ru.cyvolor.homemedkit.data.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.model.IntakeTakenFull
import ru.cyvolor.homemedkit.utils.enums.DoseType

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(
    value = ["androidx.room.RoomProcessor"],
)
public class TakenDAO_Impl(
    __db: RoomDatabase,
) : TakenDAO {
    private val __db: RoomDatabase

    private val __insertAdapterOfIntakeTaken: EntityInsertAdapter<IntakeTaken>

    private val __deleteAdapterOfIntakeTaken: EntityDeleteOrUpdateAdapter<IntakeTaken>

    private val __updateAdapterOfIntakeTaken: EntityDeleteOrUpdateAdapter<IntakeTaken>
    init {
        this.__db = __db
        this.__insertAdapterOfIntakeTaken = object : EntityInsertAdapter<IntakeTaken>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `intakes_taken` (`takenId`,`medicineId`,`intakeId`,`alarmId`,`productName`,`formName`,`amount`,`doseType`,`image`,`trigger`,`inFact`,`taken`,`notified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: IntakeTaken) {
                statement.bindLong(1, entity.takenId)
                statement.bindLong(2, entity.medicineId)
                statement.bindLong(3, entity.intakeId)
                statement.bindLong(4, entity.alarmId)
                statement.bindText(5, entity.productName)
                statement.bindText(6, entity.formName)
                statement.bindDouble(7, entity.amount)
                val _tmp: String = __DoseType_enumToString(entity.doseType)
                statement.bindText(8, _tmp)
                statement.bindText(9, entity.image)
                statement.bindLong(10, entity.`trigger`)
                statement.bindLong(11, entity.inFact)
                val _tmp_1: Int = if (entity.taken) 1 else 0
                statement.bindLong(12, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.notified) 1 else 0
                statement.bindLong(13, _tmp_2.toLong())
            }
        }
        this.__deleteAdapterOfIntakeTaken = object : EntityDeleteOrUpdateAdapter<IntakeTaken>() {
            protected override fun createQuery(): String = "DELETE FROM `intakes_taken` WHERE `takenId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: IntakeTaken) {
                statement.bindLong(1, entity.takenId)
            }
        }
        this.__updateAdapterOfIntakeTaken = object : EntityDeleteOrUpdateAdapter<IntakeTaken>() {
            protected override fun createQuery(): String = "UPDATE OR ABORT `intakes_taken` SET `takenId` = ?,`medicineId` = ?,`intakeId` = ?,`alarmId` = ?,`productName` = ?,`formName` = ?,`amount` = ?,`doseType` = ?,`image` = ?,`trigger` = ?,`inFact` = ?,`taken` = ?,`notified` = ? WHERE `takenId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: IntakeTaken) {
                statement.bindLong(1, entity.takenId)
                statement.bindLong(2, entity.medicineId)
                statement.bindLong(3, entity.intakeId)
                statement.bindLong(4, entity.alarmId)
                statement.bindText(5, entity.productName)
                statement.bindText(6, entity.formName)
                statement.bindDouble(7, entity.amount)
                val _tmp: String = __DoseType_enumToString(entity.doseType)
                statement.bindText(8, _tmp)
                statement.bindText(9, entity.image)
                statement.bindLong(10, entity.`trigger`)
                statement.bindLong(11, entity.inFact)
                val _tmp_1: Int = if (entity.taken) 1 else 0
                statement.bindLong(12, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.notified) 1 else 0
                statement.bindLong(13, _tmp_2.toLong())
                statement.bindLong(14, entity.takenId)
            }
        }
    }

    public override suspend fun insert(item: IntakeTaken): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfIntakeTaken.insertAndReturnId(_connection, item)
        _result
    }

    public override suspend fun insert(items: Iterable<IntakeTaken>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfIntakeTaken.insert(_connection, items)
    }

    public override suspend fun delete(item: IntakeTaken): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfIntakeTaken.handle(_connection, item)
    }

    public override suspend fun update(item: IntakeTaken): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfIntakeTaken.handle(_connection, item)
    }

    public override fun getFlow(search: String): Flow<List<IntakeTaken>> {
        val _sql: String = """
        SELECT * FROM intakes_taken
        WHERE (? = '' OR LOWER(productName) LIKE '%' || LOWER(?) || '%')
        ORDER BY `trigger` DESC
        """
        return createFlow(__db, false, arrayOf("intakes_taken")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, search)
                _argIndex = 2
                _stmt.bindText(_argIndex, search)
                val _columnIndexOfTakenId: Int = getColumnIndexOrThrow(_stmt, "takenId")
                val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "medicineId")
                val _columnIndexOfIntakeId: Int = getColumnIndexOrThrow(_stmt, "intakeId")
                val _columnIndexOfAlarmId: Int = getColumnIndexOrThrow(_stmt, "alarmId")
                val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
                val _columnIndexOfFormName: Int = getColumnIndexOrThrow(_stmt, "formName")
                val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
                val _columnIndexOfDoseType: Int = getColumnIndexOrThrow(_stmt, "doseType")
                val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
                val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
                val _columnIndexOfInFact: Int = getColumnIndexOrThrow(_stmt, "inFact")
                val _columnIndexOfTaken: Int = getColumnIndexOrThrow(_stmt, "taken")
                val _columnIndexOfNotified: Int = getColumnIndexOrThrow(_stmt, "notified")
                val _result: MutableList<IntakeTaken> = mutableListOf()
                while (_stmt.step()) {
                    val _item: IntakeTaken
                    val _tmpTakenId: Long
                    _tmpTakenId = _stmt.getLong(_columnIndexOfTakenId)
                    val _tmpMedicineId: Long
                    _tmpMedicineId = _stmt.getLong(_columnIndexOfMedicineId)
                    val _tmpIntakeId: Long
                    _tmpIntakeId = _stmt.getLong(_columnIndexOfIntakeId)
                    val _tmpAlarmId: Long
                    _tmpAlarmId = _stmt.getLong(_columnIndexOfAlarmId)
                    val _tmpProductName: String
                    _tmpProductName = _stmt.getText(_columnIndexOfProductName)
                    val _tmpFormName: String
                    _tmpFormName = _stmt.getText(_columnIndexOfFormName)
                    val _tmpAmount: Double
                    _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                    val _tmpDoseType: DoseType
                    _tmpDoseType = __DoseType_stringToEnum(_stmt.getText(_columnIndexOfDoseType))
                    val _tmpImage: String
                    _tmpImage = _stmt.getText(_columnIndexOfImage)
                    val _tmpTrigger: Long
                    _tmpTrigger = _stmt.getLong(_columnIndexOfTrigger)
                    val _tmpInFact: Long
                    _tmpInFact = _stmt.getLong(_columnIndexOfInFact)
                    val _tmpTaken: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfTaken).toInt()
                    _tmpTaken = _tmp != 0
                    val _tmpNotified: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfNotified).toInt()
                    _tmpNotified = _tmp_1 != 0
                    _item = IntakeTaken(_tmpTakenId,_tmpMedicineId,_tmpIntakeId,_tmpAlarmId,_tmpProductName,_tmpFormName,_tmpAmount,_tmpDoseType,_tmpImage,_tmpTrigger,_tmpInFact,_tmpTaken,_tmpNotified)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getById(takenId: Long): IntakeTakenFull? {
        val _sql: String = "SELECT * FROM intakes_taken WHERE takenId = ?"
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, takenId)
                val _columnIndexOfTakenId: Int = getColumnIndexOrThrow(_stmt, "takenId")
                val _columnIndexOfMedicineId: Int = getColumnIndexOrThrow(_stmt, "medicineId")
                val _columnIndexOfIntakeId: Int = getColumnIndexOrThrow(_stmt, "intakeId")
                val _columnIndexOfAlarmId: Int = getColumnIndexOrThrow(_stmt, "alarmId")
                val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
                val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
                val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
                val _columnIndexOfInFact: Int = getColumnIndexOrThrow(_stmt, "inFact")
                val _columnIndexOfTaken: Int = getColumnIndexOrThrow(_stmt, "taken")
                val _columnIndexOfNotified: Int = getColumnIndexOrThrow(_stmt, "notified")
                // Collect the related medicine ids first, load them, then read the row again
                val _collectionmedicine: LongSparseArray<Medicine?> = LongSparseArray<Medicine?>()
                while (_stmt.step()) {
                    val _tmpKey: Long
                    _tmpKey = _stmt.getLong(_columnIndexOfMedicineId)
                    _collectionmedicine.put(_tmpKey, null)
                }
                _stmt.reset()
                __fetchRelationshipMedicines(_connection, _collectionmedicine)
                val _result: IntakeTakenFull?
                if (_stmt.step()) {
                    val _tmpTakenId: Long
                    _tmpTakenId = _stmt.getLong(_columnIndexOfTakenId)
                    val _tmpMedicineId: Long
                    _tmpMedicineId = _stmt.getLong(_columnIndexOfMedicineId)
                    val _tmpIntakeId: Long
                    _tmpIntakeId = _stmt.getLong(_columnIndexOfIntakeId)
                    val _tmpAlarmId: Long
                    _tmpAlarmId = _stmt.getLong(_columnIndexOfAlarmId)
                    val _tmpProductName: String
                    _tmpProductName = _stmt.getText(_columnIndexOfProductName)
                    val _tmpAmount: Double
                    _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                    val _tmpTrigger: Long
                    _tmpTrigger = _stmt.getLong(_columnIndexOfTrigger)
                    val _tmpInFact: Long
                    _tmpInFact = _stmt.getLong(_columnIndexOfInFact)
                    val _tmpTaken: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfTaken).toInt()
                    _tmpTaken = _tmp != 0
                    val _tmpNotified: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfNotified).toInt()
                    _tmpNotified = _tmp_1 != 0
                    val _tmpMedicine: Medicine?
                    val _tmpKey_1: Long
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfMedicineId)
                    _tmpMedicine = _collectionmedicine.get(_tmpKey_1)
                    _result = IntakeTakenFull(_tmpTakenId,_tmpMedicineId,_tmpIntakeId,_tmpAlarmId,_tmpProductName,_tmpAmount,_tmpTrigger,_tmpInFact,_tmpTaken,_tmpNotified,_tmpMedicine)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getSimilarAmount(medicineId: Long): Double? {
        val _sql: String = """
        SELECT amount FROM intakes_taken 
        WHERE medicineId = ?
        ORDER BY `trigger` DESC
        LIMIT 1
        """
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, medicineId)
                val _result: Double?
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getDouble(0)
                    }
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getTakenTriggers(intakeId: Long): List<Long> {
        val _sql: String = "SELECT `trigger` FROM intakes_taken WHERE intakeId = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, intakeId)
                val _result: MutableList<Long> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Long
                    _item = _stmt.getLong(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun setTaken(
        id: Long,
        taken: Boolean,
        inFact: Long,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE intakes_taken SET taken = ?, inFact = ? WHERE takenId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            val _tmp: Int = if (taken) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, inFact)
            _argIndex = 3
            _stmt.bindLong(_argIndex, id)
            _stmt.step()
        }
    }

    public override suspend fun setNotified(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE intakes_taken SET notified = 1 WHERE takenId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id)
            _stmt.step()
        }
    }

    public override suspend fun setNotified(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE intakes_taken SET notified = 1 WHERE notified = 0"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    public override suspend fun deletePending(alarmId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM intakes_taken WHERE alarmId = ? AND taken = 0 AND notified = 0"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, alarmId)
            _stmt.step()
        }
    }

    private fun __DoseType_enumToString(_value: DoseType): String = when (_value) {
        DoseType.UNKNOWN -> "UNKNOWN"
        DoseType.UNITS -> "UNITS"
        DoseType.PIECES -> "PIECES"
        DoseType.SACHETS -> "SACHETS"
        DoseType.GRAMS -> "GRAMS"
        DoseType.MILLIGRAMS -> "MILLIGRAMS"
        DoseType.LITERS -> "LITERS"
        DoseType.MILLILITERS -> "MILLILITERS"
        DoseType.RATIO -> "RATIO"
    }

    private fun __DoseType_stringToEnum(_value: String): DoseType = when (_value) {
        "UNKNOWN" -> DoseType.UNKNOWN
        "UNITS" -> DoseType.UNITS
        "PIECES" -> DoseType.PIECES
        "SACHETS" -> DoseType.SACHETS
        "GRAMS" -> DoseType.GRAMS
        "MILLIGRAMS" -> DoseType.MILLIGRAMS
        "LITERS" -> DoseType.LITERS
        "MILLILITERS" -> DoseType.MILLILITERS
        "RATIO" -> DoseType.RATIO
        else -> throw IllegalArgumentException("""Can't convert value to enum, unknown value: $_value""")
    }

    private fun __fetchRelationshipMedicines(_connection: SQLiteConnection, _map: LongSparseArray<Medicine?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                __fetchRelationshipMedicines(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`cis`,`productName`,`nameAlias`,`expDate`,`packageOpenedDate`,`prodFormNormName`,`structure`,`prodDNormName`,`prodAmount`,`doseType`,`phKinetics`,`recommendations`,`storageConditions`,`comment`,`scanned`,`verified` FROM `medicines` WHERE `id` IN (")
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
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfCis: Int = 1
            val _cursorIndexOfProductName: Int = 2
            val _cursorIndexOfNameAlias: Int = 3
            val _cursorIndexOfExpDate: Int = 4
            val _cursorIndexOfPackageOpenedDate: Int = 5
            val _cursorIndexOfProdFormNormName: Int = 6
            val _cursorIndexOfStructure: Int = 7
            val _cursorIndexOfProdDNormName: Int = 8
            val _cursorIndexOfProdAmount: Int = 9
            val _cursorIndexOfDoseType: Int = 10
            val _cursorIndexOfPhKinetics: Int = 11
            val _cursorIndexOfRecommendations: Int = 12
            val _cursorIndexOfStorageConditions: Int = 13
            val _cursorIndexOfComment: Int = 14
            val _cursorIndexOfScanned: Int = 15
            val _cursorIndexOfVerified: Int = 16
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: Medicine?
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_cursorIndexOfId)
                    val _tmpCis: String
                    _tmpCis = _stmt.getText(_cursorIndexOfCis)
                    val _tmpProductName: String
                    _tmpProductName = _stmt.getText(_cursorIndexOfProductName)
                    val _tmpNameAlias: String
                    _tmpNameAlias = _stmt.getText(_cursorIndexOfNameAlias)
                    val _tmpExpDate: Long
                    _tmpExpDate = _stmt.getLong(_cursorIndexOfExpDate)
                    val _tmpPackageOpenedDate: Long
                    _tmpPackageOpenedDate = _stmt.getLong(_cursorIndexOfPackageOpenedDate)
                    val _tmpProdFormNormName: String
                    _tmpProdFormNormName = _stmt.getText(_cursorIndexOfProdFormNormName)
                    val _tmpStructure: String
                    _tmpStructure = _stmt.getText(_cursorIndexOfStructure)
                    val _tmpProdDNormName: String
                    _tmpProdDNormName = _stmt.getText(_cursorIndexOfProdDNormName)
                    val _tmpProdAmount: Double
                    _tmpProdAmount = _stmt.getDouble(_cursorIndexOfProdAmount)
                    val _tmpDoseType: DoseType
                    _tmpDoseType = __DoseType_stringToEnum(_stmt.getText(_cursorIndexOfDoseType))
                    val _tmpPhKinetics: String
                    _tmpPhKinetics = _stmt.getText(_cursorIndexOfPhKinetics)
                    val _tmpRecommendations: String
                    _tmpRecommendations = _stmt.getText(_cursorIndexOfRecommendations)
                    val _tmpStorageConditions: String
                    _tmpStorageConditions = _stmt.getText(_cursorIndexOfStorageConditions)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_cursorIndexOfComment)
                    val _tmpScanned: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_cursorIndexOfScanned).toInt()
                    _tmpScanned = _tmp != 0
                    val _tmpVerified: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_cursorIndexOfVerified).toInt()
                    _tmpVerified = _tmp_1 != 0
                    _item_1 = Medicine(_tmpId,_tmpCis,_tmpProductName,_tmpNameAlias,_tmpExpDate,_tmpPackageOpenedDate,_tmpProdFormNormName,_tmpStructure,_tmpProdDNormName,_tmpProdAmount,_tmpDoseType,_tmpPhKinetics,_tmpRecommendations,_tmpStorageConditions,_tmpComment,_tmpScanned,_tmpVerified)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
