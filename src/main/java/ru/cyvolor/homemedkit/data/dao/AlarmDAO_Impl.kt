package ru.cyvolor.homemedkit.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.Alarm
import ru.cyvolor.homemedkit.data.model.ScheduleModel
import ru.cyvolor.homemedkit.utils.enums.DoseType

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(
    value = ["androidx.room.RoomProcessor"],
)
public class AlarmDAO_Impl(
    __db: RoomDatabase,
) : AlarmDAO {
    private val __db: RoomDatabase

    private val __insertAdapterOfAlarm: EntityInsertAdapter<Alarm>

    private val __deleteAdapterOfAlarm: EntityDeleteOrUpdateAdapter<Alarm>

    private val __updateAdapterOfAlarm: EntityDeleteOrUpdateAdapter<Alarm>
    init {
        this.__db = __db
        this.__insertAdapterOfAlarm = object : EntityInsertAdapter<Alarm>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `alarms` (`alarmId`,`intakeId`,`trigger`,`amount`,`preAlarm`) VALUES (nullif(?, 0),?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: Alarm) {
                statement.bindLong(1, entity.alarmId)
                statement.bindLong(2, entity.intakeId)
                statement.bindLong(3, entity.`trigger`)
                statement.bindDouble(4, entity.amount)
                val _tmp: Int = if (entity.preAlarm) 1 else 0
                statement.bindLong(5, _tmp.toLong())
            }
        }
        this.__deleteAdapterOfAlarm = object : EntityDeleteOrUpdateAdapter<Alarm>() {
            protected override fun createQuery(): String = "DELETE FROM `alarms` WHERE `alarmId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: Alarm) {
                statement.bindLong(1, entity.alarmId)
            }
        }
        this.__updateAdapterOfAlarm = object : EntityDeleteOrUpdateAdapter<Alarm>() {
            protected override fun createQuery(): String = "UPDATE OR ABORT `alarms` SET `alarmId` = ?,`intakeId` = ?,`trigger` = ?,`amount` = ?,`preAlarm` = ? WHERE `alarmId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: Alarm) {
                statement.bindLong(1, entity.alarmId)
                statement.bindLong(2, entity.intakeId)
                statement.bindLong(3, entity.`trigger`)
                statement.bindDouble(4, entity.amount)
                val _tmp: Int = if (entity.preAlarm) 1 else 0
                statement.bindLong(5, _tmp.toLong())
                statement.bindLong(6, entity.alarmId)
            }
        }
    }

    public override suspend fun insert(item: Alarm): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfAlarm.insertAndReturnId(_connection, item)
        _result
    }

    public override suspend fun insert(items: Iterable<Alarm>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfAlarm.insert(_connection, items)
    }

    public override suspend fun delete(item: Alarm): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfAlarm.handle(_connection, item)
    }

    public override suspend fun update(item: Alarm): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfAlarm.handle(_connection, item)
    }

    public override fun getFlow(time: Long): Flow<List<ScheduleModel>> {
        val _sql: String = """
        SELECT alarmId, alarms.intakeId, intakes.medicineId, productName, nameAlias, doseType, amount, `trigger`,
        (SELECT image FROM images WHERE images.medicineId = intakes.medicineId ORDER BY position LIMIT 1) AS image
        FROM alarms
        JOIN intakes ON intakes.intakeId = alarms.intakeId
        JOIN medicines ON medicines.id = intakes.medicineId
        WHERE `trigger` > ?
        ORDER BY `trigger`
        """
        return createFlow(__db, false, arrayOf("alarms", "images", "intakes", "medicines")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, time)
                val _result: MutableList<ScheduleModel> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ScheduleModel
                    val _tmpAlarmId: Long
                    _tmpAlarmId = _stmt.getLong(0)
                    val _tmpIntakeId: Long
                    _tmpIntakeId = _stmt.getLong(1)
                    val _tmpMedicineId: Long
                    _tmpMedicineId = _stmt.getLong(2)
                    val _tmpProductName: String
                    _tmpProductName = _stmt.getText(3)
                    val _tmpNameAlias: String
                    _tmpNameAlias = _stmt.getText(4)
                    val _tmpDoseType: DoseType
                    _tmpDoseType = __DoseType_stringToEnum(_stmt.getText(5))
                    val _tmpAmount: Double
                    _tmpAmount = _stmt.getDouble(6)
                    val _tmpTrigger: Long
                    _tmpTrigger = _stmt.getLong(7)
                    val _tmpImage: String?
                    if (_stmt.isNull(8)) {
                        _tmpImage = null
                    } else {
                        _tmpImage = _stmt.getText(8)
                    }
                    _item = ScheduleModel(_tmpAlarmId,_tmpIntakeId,_tmpMedicineId,_tmpProductName,_tmpNameAlias,_tmpDoseType,_tmpAmount,_tmpTrigger,_tmpImage)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getById(alarmId: Long): Alarm? {
        val _sql: String = "SELECT * FROM alarms WHERE alarmId = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, alarmId)
                val _columnIndexOfAlarmId: Int = getColumnIndexOrThrow(_stmt, "alarmId")
                val _columnIndexOfIntakeId: Int = getColumnIndexOrThrow(_stmt, "intakeId")
                val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
                val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
                val _columnIndexOfPreAlarm: Int = getColumnIndexOrThrow(_stmt, "preAlarm")
                val _result: Alarm?
                if (_stmt.step()) {
                    val _tmpAlarmId: Long
                    _tmpAlarmId = _stmt.getLong(_columnIndexOfAlarmId)
                    val _tmpIntakeId: Long
                    _tmpIntakeId = _stmt.getLong(_columnIndexOfIntakeId)
                    val _tmpTrigger: Long
                    _tmpTrigger = _stmt.getLong(_columnIndexOfTrigger)
                    val _tmpAmount: Double
                    _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                    val _tmpPreAlarm: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfPreAlarm).toInt()
                    _tmpPreAlarm = _tmp != 0
                    _result = Alarm(_tmpAlarmId,_tmpIntakeId,_tmpTrigger,_tmpAmount,_tmpPreAlarm)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getNext(intakeId: Long, time: Long): List<Alarm> {
        val _sql: String = "SELECT * FROM alarms WHERE intakeId = ? AND `trigger` > ? ORDER BY `trigger`"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, intakeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, time)
                val _columnIndexOfAlarmId: Int = getColumnIndexOrThrow(_stmt, "alarmId")
                val _columnIndexOfIntakeId: Int = getColumnIndexOrThrow(_stmt, "intakeId")
                val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
                val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
                val _columnIndexOfPreAlarm: Int = getColumnIndexOrThrow(_stmt, "preAlarm")
                val _result: MutableList<Alarm> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Alarm
                    val _tmpAlarmId: Long
                    _tmpAlarmId = _stmt.getLong(_columnIndexOfAlarmId)
                    val _tmpIntakeId: Long
                    _tmpIntakeId = _stmt.getLong(_columnIndexOfIntakeId)
                    val _tmpTrigger: Long
                    _tmpTrigger = _stmt.getLong(_columnIndexOfTrigger)
                    val _tmpAmount: Double
                    _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
                    val _tmpPreAlarm: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfPreAlarm).toInt()
                    _tmpPreAlarm = _tmp != 0
                    _item = Alarm(_tmpAlarmId,_tmpIntakeId,_tmpTrigger,_tmpAmount,_tmpPreAlarm)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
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

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
