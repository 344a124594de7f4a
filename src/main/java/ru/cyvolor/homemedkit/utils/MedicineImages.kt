package ru.cyvolor.homemedkit.utils

import java.io.File
import ru.cyvolor.homemedkit.data.dto.Image

suspend fun getMedicineImages(medicineId: Long, form: String, dir: File, urls: List<String>): List<Image> = emptyList()
