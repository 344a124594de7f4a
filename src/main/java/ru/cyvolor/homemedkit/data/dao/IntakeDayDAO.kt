/*
 * Weekday rows of intakes; deleteByIntakeId removes every day of one intake in one statement.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Dao
import androidx.room.Query
import ru.cyvolor.homemedkit.data.dto.IntakeDay

@Dao
interface IntakeDayDAO : BaseDAO<IntakeDay> {
    @Query("DELETE FROM intake_days WHERE intakeId = :intakeId")
    suspend fun deleteByIntakeId(intakeId: Long)
}
