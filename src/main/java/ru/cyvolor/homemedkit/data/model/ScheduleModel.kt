package ru.cyvolor.homemedkit.data.model

import ru.cyvolor.homemedkit.utils.enums.DoseType

/** A scheduled alarm with the medicine it is for, as the schedule tab lists it. */
data class ScheduleModel(
    val alarmId: Long,
    val intakeId: Long,
    val medicineId: Long,
    val productName: String,
    val nameAlias: String,
    val doseType: DoseType,
    val amount: Double,
    val trigger: Long,
    val image: String?
)
