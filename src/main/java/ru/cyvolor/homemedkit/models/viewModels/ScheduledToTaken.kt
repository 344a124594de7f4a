package ru.cyvolor.homemedkit.models.viewModels

import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.utils.di.alarmManager

/**
 * Mark a scheduled alarm as taken:
 * delete the alarm, store it as a taken record,
 * register the intake on the medicine, and set the pre-alarm of the intake.
 */
internal suspend fun IntakesViewModel.scheduleToTaken(manager: IntakesViewModel.ScheduledManager) {
    // A missing alarm, intake or medicine returns here, before anything is deleted or written.
    val alarm = alarmDAO.getById(manager.currentState.alarmId) ?: return
    val intake = intakeDAO.getById(alarm.intakeId) ?: return
    val medicine = medicineDAO.getById(intake.medicineId) ?: return
    val medicineImage = medicineDAO.getMedicineImage(medicine.id) ?: ""

    alarmDAO.delete(alarm)
    // A non-empty alias replaces the product name, and the visible time starts at the scheduled
    // trigger.
    val taken = IntakeTaken(
        medicineId = medicine.id,
        intakeId = alarm.intakeId,
        alarmId = alarm.alarmId,
        productName = medicine.nameAlias.ifEmpty { medicine.productName },
        formName = medicine.prodFormNormName,
        amount = alarm.amount,
        doseType = medicine.doseType,
        image = medicineImage,
        trigger = alarm.trigger,
        inFact = alarm.trigger,
        taken = true,
        notified = true
    )
    takenDAO.insert(taken)
    medicineDAO.intakeMedicine(medicine.id, alarm.amount)
    alarmManager.setPreAlarm(intake.intakeId)
}
