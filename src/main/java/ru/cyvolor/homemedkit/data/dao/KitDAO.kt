/*
 * Kits in position order, links between medicines and kits, and kit reordering.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.dto.MedicineKit

@Dao
interface KitDAO : BaseDAO<Kit> {
    @Query("SELECT * FROM kits ORDER BY position")
    fun getFlow(): Flow<List<Kit>>

    /**
     * Links already present are skipped rather than raising errors, so pinning the same kit twice
     * leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun pinKit(kits: List<MedicineKit>)

    @Query("DELETE FROM medicines_kits WHERE medicineId = :medicineId")
    suspend fun unpinKits(medicineId: Long)

    @Query("UPDATE kits SET position = :position WHERE kitId = :kitId")
    suspend fun setPosition(kitId: Long, position: Long)
}
