package ru.cyvolor.homemedkit.receivers

import android.content.Context

/** Records a dose as taken (lowering the stock) or not taken, and dismisses its reminder. */
suspend fun recordTaken(context: Context, takenId: Long, medicineId: Long, amount: Double, taken: Boolean) = Unit
