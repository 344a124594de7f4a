package ru.cyvolor.homemedkit.receivers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import ru.cyvolor.homemedkit.data.MedicineDatabase

/** Records a dose as taken (lowering the stock) or not taken, and dismisses its reminder. */
suspend fun recordTaken(context: Context, takenId: Long, medicineId: Long, amount: Double, taken: Boolean) {
    val database = MedicineDatabase.getInstance(context)
    // A time of 0 marks a dose not taken.
    database.takenDAO().setTaken(takenId, taken, if (taken) System.currentTimeMillis() else 0L)
    // Stock drops only for a taken dose.
    if (taken) database.medicineDAO().intakeMedicine(medicineId, amount)
    database.takenDAO().setNotified(takenId)
    // Must match the id the reminder was posted under: takenId as an Int.
    NotificationManagerCompat.from(context).cancel(takenId.toInt())
}
