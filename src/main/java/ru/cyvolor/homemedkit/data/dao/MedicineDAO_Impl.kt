package ru.cyvolor.homemedkit.data.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.model.MedicineFull
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.utils.enums.DoseType

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(
    value = ["androidx.room.RoomProcessor"],
)
public class MedicineDAO_Impl(
    __db: RoomDatabase,
) : MedicineDAO {
    private val __db: RoomDatabase

    private val __insertAdapterOfMedicine: EntityInsertAdapter<Medicine>

    private val __insertAdapterOfImage: EntityInsertAdapter<Image>

    private val __deleteAdapterOfMedicine: EntityDeleteOrUpdateAdapter<Medicine>

    private val __updateAdapterOfMedicine: EntityDeleteOrUpdateAdapter<Medicine>
    init {
        this.__db = __db
        this.__insertAdapterOfMedicine = object : EntityInsertAdapter<Medicine>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `medicines` (`id`,`cis`,`productName`,`nameAlias`,`expDate`,`packageOpenedDate`,`prodFormNormName`,`structure`,`prodDNormName`,`prodAmount`,`doseType`,`phKinetics`,`recommendations`,`storageConditions`,`comment`,`scanned`,`verified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: Medicine) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.cis)
                statement.bindText(3, entity.productName)
                statement.bindText(4, entity.nameAlias)
                statement.bindLong(5, entity.expDate)
                statement.bindLong(6, entity.packageOpenedDate)
                statement.bindText(7, entity.prodFormNormName)
                statement.bindText(8, entity.structure)
                statement.bindText(9, entity.prodDNormName)
                statement.bindDouble(10, entity.prodAmount)
                val _tmp: String = __DoseType_enumToString(entity.doseType)
                statement.bindText(11, _tmp)
                statement.bindText(12, entity.phKinetics)
                statement.bindText(13, entity.recommendations)
                statement.bindText(14, entity.storageConditions)
                statement.bindText(15, entity.comment)
                val _tmp_1: Int = if (entity.scanned) 1 else 0
                statement.bindLong(16, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.verified) 1 else 0
                statement.bindLong(17, _tmp_2.toLong())
            }
        }
        this.__insertAdapterOfImage = object : EntityInsertAdapter<Image>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `images` (`id`,`medicineId`,`position`,`image`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: Image) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.medicineId)
                statement.bindLong(3, entity.num.toLong())
                statement.bindText(4, entity.path)
            }
        }
        this.__deleteAdapterOfMedicine = object : EntityDeleteOrUpdateAdapter<Medicine>() {
            protected override fun createQuery(): String = "DELETE FROM `medicines` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: Medicine) {
                statement.bindLong(1, entity.id)
            }
        }
        this.__updateAdapterOfMedicine = object : EntityDeleteOrUpdateAdapter<Medicine>() {
            protected override fun createQuery(): String = "UPDATE OR ABORT `medicines` SET `id` = ?,`cis` = ?,`productName` = ?,`nameAlias` = ?,`expDate` = ?,`packageOpenedDate` = ?,`prodFormNormName` = ?,`structure` = ?,`prodDNormName` = ?,`prodAmount` = ?,`doseType` = ?,`phKinetics` = ?,`recommendations` = ?,`storageConditions` = ?,`comment` = ?,`scanned` = ?,`verified` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: Medicine) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.cis)
                statement.bindText(3, entity.productName)
                statement.bindText(4, entity.nameAlias)
                statement.bindLong(5, entity.expDate)
                statement.bindLong(6, entity.packageOpenedDate)
                statement.bindText(7, entity.prodFormNormName)
                statement.bindText(8, entity.structure)
                statement.bindText(9, entity.prodDNormName)
                statement.bindDouble(10, entity.prodAmount)
                val _tmp: String = __DoseType_enumToString(entity.doseType)
                statement.bindText(11, _tmp)
                statement.bindText(12, entity.phKinetics)
                statement.bindText(13, entity.recommendations)
                statement.bindText(14, entity.storageConditions)
                statement.bindText(15, entity.comment)
                val _tmp_1: Int = if (entity.scanned) 1 else 0
                statement.bindLong(16, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.verified) 1 else 0
                statement.bindLong(17, _tmp_2.toLong())
                statement.bindLong(18, entity.id)
            }
        }
    }

    public override suspend fun insert(item: Medicine): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfMedicine.insertAndReturnId(_connection, item)
        _result
    }

    public override suspend fun insert(items: Iterable<Medicine>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfMedicine.insert(_connection, items)
    }

    public override suspend fun insertImages(images: List<Image>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfImage.insert(_connection, images)
    }

    public override suspend fun delete(item: Medicine): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfMedicine.handle(_connection, item)
    }

    public override suspend fun update(item: Medicine): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfMedicine.handle(_connection, item)
    }

    public override suspend fun updateImages(images: List<Image>): Unit = performInTransactionSuspending(__db) {
        super@MedicineDAO_Impl.updateImages(images)
    }

    public override fun getListFlow(search: String, kitId: Long): Flow<List<MedicineList>> {
        val _sql: String = """
        SELECT id, productName, nameAlias, prodFormNormName, expDate, prodAmount, doseType,
        (SELECT image FROM images WHERE images.medicineId = medicines.id ORDER BY position LIMIT 1) AS image
        FROM medicines
        WHERE (? = '' OR id IN (SELECT docid FROM medicines_fts WHERE medicines_fts MATCH ?))
        AND (? = 0 OR id IN (SELECT medicineId FROM medicines_kits WHERE kitId = ?))
        """
        return createFlow(__db, false, arrayOf("images", "medicines", "medicines_fts", "medicines_kits")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, search)
                _argIndex = 2
                _stmt.bindText(_argIndex, search)
                _argIndex = 3
                _stmt.bindLong(_argIndex, kitId)
                _argIndex = 4
                _stmt.bindLong(_argIndex, kitId)
                val _result: MutableList<MedicineList> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MedicineList
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(0)
                    val _tmpProductName: String
                    _tmpProductName = _stmt.getText(1)
                    val _tmpNameAlias: String
                    _tmpNameAlias = _stmt.getText(2)
                    val _tmpProdFormNormName: String
                    _tmpProdFormNormName = _stmt.getText(3)
                    val _tmpExpDate: Long
                    _tmpExpDate = _stmt.getLong(4)
                    val _tmpProdAmount: Double
                    _tmpProdAmount = _stmt.getDouble(5)
                    val _tmpDoseType: DoseType
                    _tmpDoseType = __DoseType_stringToEnum(_stmt.getText(6))
                    val _tmpImage: String?
                    if (_stmt.isNull(7)) {
                        _tmpImage = null
                    } else {
                        _tmpImage = _stmt.getText(7)
                    }
                    _item = MedicineList(_tmpId,_tmpProductName,_tmpNameAlias,_tmpProdFormNormName,_tmpExpDate,_tmpProdAmount,_tmpDoseType,_tmpImage)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getById(id: Long): Medicine? {
        val _sql: String = "SELECT * FROM medicines WHERE id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCis: Int = getColumnIndexOrThrow(_stmt, "cis")
                val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
                val _columnIndexOfNameAlias: Int = getColumnIndexOrThrow(_stmt, "nameAlias")
                val _columnIndexOfExpDate: Int = getColumnIndexOrThrow(_stmt, "expDate")
                val _columnIndexOfPackageOpenedDate: Int = getColumnIndexOrThrow(_stmt, "packageOpenedDate")
                val _columnIndexOfProdFormNormName: Int = getColumnIndexOrThrow(_stmt, "prodFormNormName")
                val _columnIndexOfStructure: Int = getColumnIndexOrThrow(_stmt, "structure")
                val _columnIndexOfProdDNormName: Int = getColumnIndexOrThrow(_stmt, "prodDNormName")
                val _columnIndexOfProdAmount: Int = getColumnIndexOrThrow(_stmt, "prodAmount")
                val _columnIndexOfDoseType: Int = getColumnIndexOrThrow(_stmt, "doseType")
                val _columnIndexOfPhKinetics: Int = getColumnIndexOrThrow(_stmt, "phKinetics")
                val _columnIndexOfRecommendations: Int = getColumnIndexOrThrow(_stmt, "recommendations")
                val _columnIndexOfStorageConditions: Int = getColumnIndexOrThrow(_stmt, "storageConditions")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfScanned: Int = getColumnIndexOrThrow(_stmt, "scanned")
                val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
                val _result: Medicine?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpCis: String
                    _tmpCis = _stmt.getText(_columnIndexOfCis)
                    val _tmpProductName: String
                    _tmpProductName = _stmt.getText(_columnIndexOfProductName)
                    val _tmpNameAlias: String
                    _tmpNameAlias = _stmt.getText(_columnIndexOfNameAlias)
                    val _tmpExpDate: Long
                    _tmpExpDate = _stmt.getLong(_columnIndexOfExpDate)
                    val _tmpPackageOpenedDate: Long
                    _tmpPackageOpenedDate = _stmt.getLong(_columnIndexOfPackageOpenedDate)
                    val _tmpProdFormNormName: String
                    _tmpProdFormNormName = _stmt.getText(_columnIndexOfProdFormNormName)
                    val _tmpStructure: String
                    _tmpStructure = _stmt.getText(_columnIndexOfStructure)
                    val _tmpProdDNormName: String
                    _tmpProdDNormName = _stmt.getText(_columnIndexOfProdDNormName)
                    val _tmpProdAmount: Double
                    _tmpProdAmount = _stmt.getDouble(_columnIndexOfProdAmount)
                    val _tmpDoseType: DoseType
                    _tmpDoseType = __DoseType_stringToEnum(_stmt.getText(_columnIndexOfDoseType))
                    val _tmpPhKinetics: String
                    _tmpPhKinetics = _stmt.getText(_columnIndexOfPhKinetics)
                    val _tmpRecommendations: String
                    _tmpRecommendations = _stmt.getText(_columnIndexOfRecommendations)
                    val _tmpStorageConditions: String
                    _tmpStorageConditions = _stmt.getText(_columnIndexOfStorageConditions)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpScanned: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfScanned).toInt()
                    _tmpScanned = _tmp != 0
                    val _tmpVerified: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
                    _tmpVerified = _tmp_1 != 0
                    _result = Medicine(_tmpId,_tmpCis,_tmpProductName,_tmpNameAlias,_tmpExpDate,_tmpPackageOpenedDate,_tmpProdFormNormName,_tmpStructure,_tmpProdDNormName,_tmpProdAmount,_tmpDoseType,_tmpPhKinetics,_tmpRecommendations,_tmpStorageConditions,_tmpComment,_tmpScanned,_tmpVerified)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getFullById(id: Long): MedicineFull? {
        val _sql: String = "SELECT * FROM medicines WHERE id = ?"
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCis: Int = getColumnIndexOrThrow(_stmt, "cis")
                val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
                val _columnIndexOfNameAlias: Int = getColumnIndexOrThrow(_stmt, "nameAlias")
                val _columnIndexOfExpDate: Int = getColumnIndexOrThrow(_stmt, "expDate")
                val _columnIndexOfPackageOpenedDate: Int = getColumnIndexOrThrow(_stmt, "packageOpenedDate")
                val _columnIndexOfProdFormNormName: Int = getColumnIndexOrThrow(_stmt, "prodFormNormName")
                val _columnIndexOfStructure: Int = getColumnIndexOrThrow(_stmt, "structure")
                val _columnIndexOfProdDNormName: Int = getColumnIndexOrThrow(_stmt, "prodDNormName")
                val _columnIndexOfProdAmount: Int = getColumnIndexOrThrow(_stmt, "prodAmount")
                val _columnIndexOfDoseType: Int = getColumnIndexOrThrow(_stmt, "doseType")
                val _columnIndexOfPhKinetics: Int = getColumnIndexOrThrow(_stmt, "phKinetics")
                val _columnIndexOfRecommendations: Int = getColumnIndexOrThrow(_stmt, "recommendations")
                val _columnIndexOfStorageConditions: Int = getColumnIndexOrThrow(_stmt, "storageConditions")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfScanned: Int = getColumnIndexOrThrow(_stmt, "scanned")
                val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
                // Collect the medicine ids first, load kits and images, then read the row again
                val _collectionkits: LongSparseArray<MutableList<Kit>> = LongSparseArray<MutableList<Kit>>()
                val _collectionimages: LongSparseArray<MutableList<String>> = LongSparseArray<MutableList<String>>()
                while (_stmt.step()) {
                    val _key: Long = _stmt.getLong(_columnIndexOfId)
                    if (!_collectionkits.containsKey(_key)) {
                        _collectionkits.put(_key, ArrayList<Kit>())
                    }
                    val _key_1: Long = _stmt.getLong(_columnIndexOfId)
                    if (!_collectionimages.containsKey(_key_1)) {
                        _collectionimages.put(_key_1, ArrayList<String>())
                    }
                }
                _stmt.reset()
                __fetchRelationshipkitsAsruCyvolorHomemedkitDataDtoKit(_connection, _collectionkits)
                __fetchRelationshipimagesAsjavaLangString(_connection, _collectionimages)
                val _result: MedicineFull?
                if (_stmt.step()) {
                    val _tmpMedicine: Medicine
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpCis: String
                    _tmpCis = _stmt.getText(_columnIndexOfCis)
                    val _tmpProductName: String
                    _tmpProductName = _stmt.getText(_columnIndexOfProductName)
                    val _tmpNameAlias: String
                    _tmpNameAlias = _stmt.getText(_columnIndexOfNameAlias)
                    val _tmpExpDate: Long
                    _tmpExpDate = _stmt.getLong(_columnIndexOfExpDate)
                    val _tmpPackageOpenedDate: Long
                    _tmpPackageOpenedDate = _stmt.getLong(_columnIndexOfPackageOpenedDate)
                    val _tmpProdFormNormName: String
                    _tmpProdFormNormName = _stmt.getText(_columnIndexOfProdFormNormName)
                    val _tmpStructure: String
                    _tmpStructure = _stmt.getText(_columnIndexOfStructure)
                    val _tmpProdDNormName: String
                    _tmpProdDNormName = _stmt.getText(_columnIndexOfProdDNormName)
                    val _tmpProdAmount: Double
                    _tmpProdAmount = _stmt.getDouble(_columnIndexOfProdAmount)
                    val _tmpDoseType: DoseType
                    _tmpDoseType = __DoseType_stringToEnum(_stmt.getText(_columnIndexOfDoseType))
                    val _tmpPhKinetics: String
                    _tmpPhKinetics = _stmt.getText(_columnIndexOfPhKinetics)
                    val _tmpRecommendations: String
                    _tmpRecommendations = _stmt.getText(_columnIndexOfRecommendations)
                    val _tmpStorageConditions: String
                    _tmpStorageConditions = _stmt.getText(_columnIndexOfStorageConditions)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpScanned: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfScanned).toInt()
                    _tmpScanned = _tmp != 0
                    val _tmpVerified: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
                    _tmpVerified = _tmp_1 != 0
                    _tmpMedicine = Medicine(_tmpId,_tmpCis,_tmpProductName,_tmpNameAlias,_tmpExpDate,_tmpPackageOpenedDate,_tmpProdFormNormName,_tmpStructure,_tmpProdDNormName,_tmpProdAmount,_tmpDoseType,_tmpPhKinetics,_tmpRecommendations,_tmpStorageConditions,_tmpComment,_tmpScanned,_tmpVerified)
                    val _tmpKitsCollection: List<Kit>
                    val _key_2: Long
                    _key_2 = _stmt.getLong(_columnIndexOfId)
                    _tmpKitsCollection = checkNotNull(_collectionkits.get(_key_2))
                    val _tmpImagesCollection: List<String>
                    val _key_3: Long
                    _key_3 = _stmt.getLong(_columnIndexOfId)
                    _tmpImagesCollection = checkNotNull(_collectionimages.get(_key_3))
                    _result = MedicineFull(_tmpMedicine,_tmpKitsCollection,_tmpImagesCollection)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getMedicineImage(medicineId: Long): String? {
        val _sql: String = "SELECT image FROM images WHERE medicineId = ? ORDER BY position LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, medicineId)
                val _result: String?
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getText(0)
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

    public override suspend fun getImageCount(image: String): Int {
        val _sql: String = "SELECT COUNT(*) FROM images WHERE image = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, image)
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun intakeMedicine(id: Long, amount: Double): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE medicines SET prodAmount = prodAmount - ? WHERE id = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindDouble(_argIndex, amount)
            _argIndex = 2
            _stmt.bindLong(_argIndex, id)
            _stmt.step()
        }
    }

    public override suspend fun deleteImages(medicineId: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM images WHERE medicineId = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, medicineId)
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

    private fun __fetchRelationshipkitsAsruCyvolorHomemedkitDataDtoKit(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<Kit>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                __fetchRelationshipkitsAsruCyvolorHomemedkitDataDtoKit(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `kits`.`kitId` AS `kitId`,`kits`.`title` AS `title`,`kits`.`position` AS `position`,_junction.`medicineId` FROM `medicines_kits` AS _junction INNER JOIN `kits` ON (_junction.`kitId` = `kits`.`kitId`) WHERE _junction.`medicineId` IN (")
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
            // _junction.medicineId
            val _itemKeyIndex: Int = 3
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfKitId: Int = 0
            val _columnIndexOfTitle: Int = 1
            val _columnIndexOfPosition: Int = 2
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                val _tmpRelation: MutableList<Kit>? = _map.get(_key)
                if (_tmpRelation != null) {
                    val _item_1: Kit
                    val _tmpKitId: Long
                    _tmpKitId = _stmt.getLong(_columnIndexOfKitId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpPosition: Long
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
                    _item_1 = Kit(_tmpKitId,_tmpTitle,_tmpPosition)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun __fetchRelationshipimagesAsjavaLangString(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<String>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                __fetchRelationshipimagesAsjavaLangString(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `image`,`medicineId` FROM `images` WHERE `medicineId` IN (")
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
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "medicineId")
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

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
