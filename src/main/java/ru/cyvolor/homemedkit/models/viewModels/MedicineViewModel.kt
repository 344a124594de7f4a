package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.models.states.MedicineState
import ru.cyvolor.homemedkit.utils.di.database

class MedicineViewModel(private val id: Long, private val cis: String, private val duplicate: Boolean) : ViewModel() {
    val dao = database.medicineDAO()
    val daoK = database.kitDAO()

    private val _state = MutableStateFlow(MedicineState(id = id, cis = cis))
    val state = _state.asStateFlow()
    val currentState: MedicineState
        get() = _state.value

    fun updateState(block: MedicineState.() -> MedicineState) = _state.update(block)
}

suspend fun jobOne(model: MedicineViewModel, medicine: Medicine) = model.updateFetchedMedicineJob(medicine)
