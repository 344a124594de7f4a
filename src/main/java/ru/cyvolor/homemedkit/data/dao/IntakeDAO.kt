/*
 * Queries intakes joined to their medicine for lists and search, loads one intake in full, and
 * adds or clears its times.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.Intake
import ru.cyvolor.homemedkit.data.dto.IntakeTime
import ru.cyvolor.homemedkit.data.model.IntakeFull
import ru.cyvolor.homemedkit.data.model.IntakeList

@Dao
interface IntakeDAO : BaseDAO<Intake> {
    @Insert
    suspend fun addIntakeTime(intakeTime: IntakeTime): Long

    @Transaction
    @Query(
        """
        SELECT intakeId, medicineId, productName, nameAlias, interval, schemaType, finalDate
        FROM intakes
        JOIN medicines ON medicines.id = intakes.medicineId
        """
    )
    /**
     * Neither suspend nor a flow, so the call blocks its thread and must run off the main thread.
     */
    fun getAll(): List<IntakeList>

    @Transaction
    @Query(
        """
        SELECT intakeId, medicineId, productName, nameAlias, interval, schemaType, finalDate
        FROM intakes
        JOIN medicines ON medicines.id = intakes.medicineId
        WHERE (
            :searchQuery = ''
            OR LOWER(productName) LIKE '%' || LOWER(:searchQuery) || '%'
            OR LOWER(nameAlias) LIKE '%' || LOWER(:searchQuery) || '%'
          )
        """
    )
    /**
     * An empty query returns every intake; otherwise it does a case-insensitive substring match on
     * either name, so "asp" matches "Aspirin".
     */
    fun getFlow(searchQuery: String): Flow<List<IntakeList>>

    /**
     * Null when no intake has this id.
     */
    @Transaction
    @Query("SELECT * FROM intakes WHERE intakeId = :intakeId")
    suspend fun getById(intakeId: Long): IntakeFull?

    @Query("DELETE FROM intake_time WHERE intakeId = :intakeId")
    suspend fun deleteIntakeTime(intakeId: Long)
}
