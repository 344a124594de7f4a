/*
 * Declares Room queries over intakes_taken: a searchable flow with the latest trigger first, one
 * record read with its relations in a transaction, lookups by medicine or intake, and updates
 * marking records taken or notified.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.model.IntakeTakenFull

@Dao
interface TakenDAO : BaseDAO<IntakeTaken> {
    /**
     * An empty search keeps every row; otherwise productName must contain the text, compared in
     * lower case, so "asp" matches "Aspirin".
     */
    @Query(
        """
        SELECT * FROM intakes_taken
        WHERE (:search = '' OR LOWER(productName) LIKE '%' || LOWER(:search) || '%')
        ORDER BY `trigger` DESC
        """
    )
    fun getFlow(search: String): Flow<List<IntakeTaken>>

    @Transaction
    @Query("SELECT * FROM intakes_taken WHERE takenId = :takenId")
    suspend fun getById(takenId: Long): IntakeTakenFull?

    @Query(
        """
        SELECT amount FROM intakes_taken 
        WHERE medicineId = :medicineId
        ORDER BY `trigger` DESC
        LIMIT 1
        """
    )
    /**
     * Returns the amount of this medicine's record with the latest trigger, or null when it has
     * none.
     */
    suspend fun getSimilarAmount(medicineId: Long): Double?

    @Query("SELECT `trigger` FROM intakes_taken WHERE intakeId = :intakeId")
    suspend fun getTakenTriggers(intakeId: Long): List<Long>

    @Query("UPDATE intakes_taken SET taken = :taken, inFact = :inFact WHERE takenId = :id")
    suspend fun setTaken(id: Long, taken: Boolean, inFact: Long)

    @Query("UPDATE intakes_taken SET notified = 1 WHERE takenId = :id")
    suspend fun setNotified(id: Long)

    /**
     * Marks all records not yet notified in one statement, unlike the overload above that takes a
     * takenId.
     */
    @Query("UPDATE intakes_taken SET notified = 1 WHERE notified = 0")
    suspend fun setNotified()

    // The record an alarm is waiting to notify, while it is neither taken nor notified
    @Query("DELETE FROM intakes_taken WHERE alarmId = :alarmId AND taken = 0 AND notified = 0")
    suspend fun deletePending(alarmId: Long)
}
