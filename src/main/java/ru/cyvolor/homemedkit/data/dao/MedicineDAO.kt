/*
 * Reads medicines for the filtered list and in full, lowers stock on intake, and keeps each
 * medicine's ordered images.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.data.model.MedicineFull
import ru.cyvolor.homemedkit.data.model.MedicineList

@Dao
interface MedicineDAO : BaseDAO<Medicine> {
    // search is a full-text query on medicines_fts ("" for all); kitId 0 means every kit
    @Query(
        """
        SELECT id, productName, nameAlias, prodFormNormName, expDate, prodAmount, doseType,
        (SELECT image FROM images WHERE images.medicineId = medicines.id ORDER BY position LIMIT 1) AS image
        FROM medicines
        WHERE (:search = '' OR id IN (SELECT docid FROM medicines_fts WHERE medicines_fts MATCH :search))
        AND (:kitId = 0 OR id IN (SELECT medicineId FROM medicines_kits WHERE kitId = :kitId))
        """
    )
    /**
     * Both filters combine with AND; image is the lowest-position image, or null when the medicine
     * has none.
     */
    fun getListFlow(search: String, kitId: Long): Flow<List<MedicineList>>

    @Query("SELECT * FROM medicines WHERE id = :id")
    suspend fun getById(id: Long): Medicine?

    @Transaction
    @Query("SELECT * FROM medicines WHERE id = :id")
    suspend fun getFullById(id: Long): MedicineFull?

    @Query("SELECT image FROM images WHERE medicineId = :medicineId ORDER BY position LIMIT 1")
    suspend fun getMedicineImage(medicineId: Long): String?

    @Query("SELECT COUNT(*) FROM images WHERE image = :image")
    suspend fun getImageCount(image: String): Int

    /**
     * The subtraction runs inside SQL, so it uses the stored amount: 10.0 with amount 2.5 leaves
     * 7.5. An unknown id changes nothing.
     */
    @Query("UPDATE medicines SET prodAmount = prodAmount - :amount WHERE id = :id")
    suspend fun intakeMedicine(id: Long, amount: Double)

    @Query("DELETE FROM images WHERE medicineId = :medicineId")
    suspend fun deleteImages(medicineId: Long)

    @Insert
    suspend fun insertImages(images: List<Image>)

    // The images of a medicine are replaced as a whole, so their positions follow the new list
    @Transaction
    suspend fun updateImages(images: List<Image>) {
        // The first image's medicineId stands for the whole list. An empty list deletes and
        // inserts nothing, so clearing all images needs deleteImages.
        images.firstOrNull()?.let { deleteImages(it.medicineId) }
        // Inside the transaction, a failed insert rolls back the delete too.
        insertImages(images)
    }
}
