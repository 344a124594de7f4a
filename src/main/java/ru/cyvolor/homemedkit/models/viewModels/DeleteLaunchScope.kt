package ru.cyvolor.homemedkit.models.viewModels

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.deleteLaunch(model: MedicineViewModel, filesDir: File): Job {
    // Deleting the row and deleting files run concurrently; only the file job is returned to
    // callers.
    launch { model.deleteMedicineTask() }
    return launch(Dispatchers.IO) { model.deleteImageFilesTask(filesDir) }
}
