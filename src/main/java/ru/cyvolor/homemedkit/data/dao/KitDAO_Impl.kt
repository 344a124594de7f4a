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
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.dto.MedicineKit

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(
    value = ["androidx.room.RoomProcessor"],
)
public class KitDAO_Impl(
    __db: RoomDatabase,
) : KitDAO {
    private val __db: RoomDatabase

    private val __insertAdapterOfKit: EntityInsertAdapter<Kit>

    private val __insertAdapterOfMedicineKit: EntityInsertAdapter<MedicineKit>

    private val __deleteAdapterOfKit: EntityDeleteOrUpdateAdapter<Kit>

    private val __updateAdapterOfKit: EntityDeleteOrUpdateAdapter<Kit>
    init {
        this.__db = __db
        this.__insertAdapterOfKit = object : EntityInsertAdapter<Kit>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `kits` (`kitId`,`title`,`position`) VALUES (nullif(?, 0),?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: Kit) {
                statement.bindLong(1, entity.kitId)
                statement.bindText(2, entity.title)
                statement.bindLong(3, entity.position)
            }
        }
        this.__insertAdapterOfMedicineKit = object : EntityInsertAdapter<MedicineKit>() {
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `medicines_kits` (`medicineId`,`kitId`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: MedicineKit) {
                statement.bindLong(1, entity.medicineId)
                statement.bindLong(2, entity.kitId)
            }
        }
        this.__deleteAdapterOfKit = object : EntityDeleteOrUpdateAdapter<Kit>() {
            protected override fun createQuery(): String = "DELETE FROM `kits` WHERE `kitId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: Kit) {
                statement.bindLong(1, entity.kitId)
            }
        }
        this.__updateAdapterOfKit = object : EntityDeleteOrUpdateAdapter<Kit>() {
            protected override fun createQuery(): String = "UPDATE OR ABORT `kits` SET `kitId` = ?,`title` = ?,`position` = ? WHERE `kitId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: Kit) {
                statement.bindLong(1, entity.kitId)
                statement.bindText(2, entity.title)
                statement.bindLong(3, entity.position)
                statement.bindLong(4, entity.kitId)
            }
        }
    }

    public override suspend fun insert(item: Kit): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfKit.insertAndReturnId(_connection, item)
        _result
    }

    public override suspend fun insert(items: Iterable<Kit>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfKit.insert(_connection, items)
    }

    public override suspend fun pinKit(kits: List<MedicineKit>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfMedicineKit.insert(_connection, kits)
    }

    public override suspend fun delete(item: Kit): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfKit.handle(_connection, item)
    }

    public override suspend fun update(item: Kit): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfKit.handle(_connection, item)
    }

    public override fun getFlow(): Flow<List<Kit>> {
        val _sql: String = "SELECT * FROM kits ORDER BY position"
        return createFlow(__db, false, arrayOf("kits")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfKitId: Int = getColumnIndexOrThrow(_stmt, "kitId")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _result: MutableList<Kit> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Kit
                    val _tmpKitId: Long
                    _tmpKitId = _stmt.getLong(_columnIndexOfKitId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpPosition: Long
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
                    _item = Kit(_tmpKitId,_tmpTitle,_tmpPosition)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun unpinKits(medicineId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM medicines_kits WHERE medicineId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, medicineId)
            _stmt.step()
        }
    }

    public override suspend fun setPosition(kitId: Long, position: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE kits SET position = ? WHERE kitId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, position)
            _argIndex = 2
            _stmt.bindLong(_argIndex, kitId)
            _stmt.step()
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
