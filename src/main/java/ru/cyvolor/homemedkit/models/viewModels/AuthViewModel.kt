package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel

class AuthViewModel(val code: String?) : ViewModel()
