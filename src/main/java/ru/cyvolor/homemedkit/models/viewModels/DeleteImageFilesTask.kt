package ru.cyvolor.homemedkit.models.viewModels

import java.io.File

// Removes image files that no medicine refers to anymore
suspend fun MedicineViewModel.deleteImageFilesTask(filesDir: File) {
    // A file is removed only when getImageCount reports zero references to its name.
    currentState.images
        .forEach { if (dao.getImageCount(it) == 0) File(filesDir, it).delete() }
}
