package ru.cyvolor.homemedkit.models.viewModels

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.deleteLaunch(model: MedicineViewModel, filesDir: File): Job {
    // Files are counted once the row and its images are gone; only the file job is returned to
    // callers.
    val row = launch { model.deleteMedicineTask() }
    return launch(Dispatchers.IO) { row.join(); model.deleteImageFilesTask(filesDir) }
}
