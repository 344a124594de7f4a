package ru.cyvolor.homemedkit.models.states

data class ScheduledState(val alarmId: Long = 0L)

data class TakenState(val takenId: Long = 0L)

data class NewTakenState(val amount: String = "")
