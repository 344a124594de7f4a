package ru.cyvolor.homemedkit.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.time.DayOfWeek
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import ru.cyvolor.homemedkit.data.dto.IntakeDay

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(
    value = ["androidx.room.RoomProcessor"],
)
public class IntakeDayDAO_Impl(
    __db: RoomDatabase,
) : IntakeDayDAO {
    private val __db: RoomDatabase

    private val __insertAdapterOfIntakeDay: EntityInsertAdapter<IntakeDay>

    private val __deleteAdapterOfIntakeDay: EntityDeleteOrUpdateAdapter<IntakeDay>

    private val __updateAdapterOfIntakeDay: EntityDeleteOrUpdateAdapter<IntakeDay>
    init {
        this.__db = __db
        this.__insertAdapterOfIntakeDay = object : EntityInsertAdapter<IntakeDay>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `intake_days` (`intakeId`,`day`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: IntakeDay) {
                statement.bindLong(1, entity.intakeId)
                statement.bindText(2, __DayOfWeek_enumToString(entity.day))
            }
        }
        this.__deleteAdapterOfIntakeDay = object : EntityDeleteOrUpdateAdapter<IntakeDay>() {
            protected override fun createQuery(): String = "DELETE FROM `intake_days` WHERE `intakeId` = ? AND `day` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: IntakeDay) {
                statement.bindLong(1, entity.intakeId)
                statement.bindText(2, __DayOfWeek_enumToString(entity.day))
            }
        }
        this.__updateAdapterOfIntakeDay = object : EntityDeleteOrUpdateAdapter<IntakeDay>() {
            protected override fun createQuery(): String = "UPDATE OR ABORT `intake_days` SET `intakeId` = ?,`day` = ? WHERE `intakeId` = ? AND `day` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: IntakeDay) {
                statement.bindLong(1, entity.intakeId)
                statement.bindText(2, __DayOfWeek_enumToString(entity.day))
                statement.bindLong(3, entity.intakeId)
                statement.bindText(4, __DayOfWeek_enumToString(entity.day))
            }
        }
    }

    public override suspend fun insert(item: IntakeDay): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfIntakeDay.insertAndReturnId(_connection, item)
        _result
    }

    public override suspend fun insert(items: Iterable<IntakeDay>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfIntakeDay.insert(_connection, items)
    }

    public override suspend fun delete(item: IntakeDay): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfIntakeDay.handle(_connection, item)
    }

    public override suspend fun update(item: IntakeDay): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfIntakeDay.handle(_connection, item)
    }

    public override suspend fun deleteByIntakeId(intakeId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM intake_days WHERE intakeId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, intakeId)
            _stmt.step()
        }
    }

    private fun __DayOfWeek_enumToString(_value: DayOfWeek): String = when (_value) {
        DayOfWeek.MONDAY -> "MONDAY"
        DayOfWeek.TUESDAY -> "TUESDAY"
        DayOfWeek.WEDNESDAY -> "WEDNESDAY"
        DayOfWeek.THURSDAY -> "THURSDAY"
        DayOfWeek.FRIDAY -> "FRIDAY"
        DayOfWeek.SATURDAY -> "SATURDAY"
        DayOfWeek.SUNDAY -> "SUNDAY"
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
