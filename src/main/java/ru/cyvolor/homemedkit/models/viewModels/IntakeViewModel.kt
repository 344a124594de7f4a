package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel

class IntakeViewModel(val id: Long, val medicineId: Long) : ViewModel()
