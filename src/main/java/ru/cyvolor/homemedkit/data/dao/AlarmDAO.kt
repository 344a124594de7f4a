/*
 * Reads alarms for the schedule and for rescheduling; writes come from BaseDAO.
 */
package ru.cyvolor.homemedkit.data.dao

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.cyvolor.homemedkit.data.dto.Alarm
import ru.cyvolor.homemedkit.data.model.ScheduleModel

@Dao
interface AlarmDAO : BaseDAO<Alarm> {
    /**
     * Returns alarms strictly after time, soonest first. The inner joins drop alarms lacking an
     * intake or medicine row. image is the medicine's lowest-position image, or null if it has
     * none. time stays fixed for the flow's life, so later re-queries still use the value first
     * given.
     */
    @Query(
        """
        SELECT alarmId, alarms.intakeId, intakes.medicineId, productName, nameAlias, doseType, amount, `trigger`,
        (SELECT image FROM images WHERE images.medicineId = intakes.medicineId ORDER BY position LIMIT 1) AS image
        FROM alarms
        JOIN intakes ON intakes.intakeId = alarms.intakeId
        JOIN medicines ON medicines.id = intakes.medicineId
        WHERE `trigger` > :time
        ORDER BY `trigger`
        """
    )
    fun getFlow(time: Long): Flow<List<ScheduleModel>>

    @Query("SELECT * FROM alarms WHERE alarmId = :alarmId")
    suspend fun getById(alarmId: Long): Alarm?

    @Query("SELECT * FROM alarms WHERE intakeId = :intakeId AND `trigger` > :time ORDER BY `trigger`")
    suspend fun getNext(intakeId: Long, time: Long): List<Alarm>
}
