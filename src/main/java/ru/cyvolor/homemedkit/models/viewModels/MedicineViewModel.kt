/*
 * Holds one medicine card as a MedicineState in a StateFlow that screens observe and helper
 * callables read and change through updateState and currentState. At construction it either loads
 * a stored row by id or asks MedicineApi about a scanned code and downloads the photos. save
 * inserts a new row or updates an existing one and then locks editing. delete and reloadImages
 * hand most of their work to helpers that take this view model.
 */
package ru.cyvolor.homemedkit.models.viewModels

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.events.MedicineEvent
import ru.cyvolor.homemedkit.models.events.Response
import ru.cyvolor.homemedkit.models.states.MedicineDialogState
import ru.cyvolor.homemedkit.models.states.MedicineState
import ru.cyvolor.homemedkit.network.MedicineApi
import ru.cyvolor.homemedkit.utils.di.context
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.extensions.concat
import ru.cyvolor.homemedkit.utils.extensions.fill
import ru.cyvolor.homemedkit.utils.extensions.toMedicine

// A stored medicine (id), a copy of it (duplicate), a scanned code's new card (cis) or an empty one
class MedicineViewModel(id: Long, cis: String, duplicate: Boolean) : ViewModel() {
    val dao = database.medicineDAO()
    val kitDAO = database.kitDAO()
    val kits = kitDAO.getFlow()
    private val filesDir = context.filesDir

    /**
     * Only a new card (id 0) starts in edit mode; a loaded one stays read-only until duplicate or
     * a later change of state.
     */
    private val _state = MutableStateFlow(MedicineState(id = id, cis = cis, editable = id == 0L))
    val state = _state.asStateFlow()
    val currentState: MedicineState
        get() = _state.value

    fun updateState(block: MedicineState.() -> MedicineState) = _state.update(block)

    fun show(dialog: MedicineDialogState?) = updateState { copy(dialog = dialog) }

    init {
        viewModelScope.launch {
            // The duplicate flag matters only here: with id 0 there is no row to copy.
            if (id != 0L) load(id, duplicate)
            else if (cis.isNotEmpty()) (MedicineApi.lookup(cis) as? Response.Success)?.let { response ->
                updateState { fill(response.model) }
                // Runs after fill so the loader sees the service's data. The photos' paths replace
                // the image list.
                val images = MedicineImagesLoader(this@MedicineViewModel, currentState.toMedicine(), filesDir, response)()
                updateState { copy(images = images.map { it.path }) }
            }
        }
    }

    private suspend fun load(id: Long, copy: Boolean = false) {
        // A missing row returns early, leaving the initial state.
        val state = NewStateBuilder(dao.getFullById(id) ?: return)()
        // A copy gets id 0, so the next save inserts a new row instead of updating the original.
        _state.value = if (copy) state.copy(id = 0L, editable = true) else state
    }

    fun duplicate() = updateState { copy(id = 0L, editable = true) }

    /**
     * Each event runs in its own coroutine. For AddImage, a null result from compressImageTask
     * adds nothing.
     */
    fun onEvent(event: MedicineEvent) = viewModelScope.launch {
        when (event) {
            is MedicineEvent.SetImage -> SetImageTask(event, this@MedicineViewModel)(this)
            is MedicineEvent.AddImage -> compressImageTask(event.imageProcessing, event.uri)
                ?.let { image -> updateState { copy(images = concat(images, image)) } }
        }
    }

    fun save() {
        // A blank name only flags the error; nothing is written.
        if (currentState.productName.isBlank()) return updateState { copy(nameError = true) }
        viewModelScope.launch {
            val medicine = currentState.toMedicine()
            // After an insert, the new id is stored in the state, so a second save goes to the
            // update branch.
            if (medicine.id == 0L) {
                val id = dao.insert(medicine)
                updateState { copy(id = id) }
                addJobs(this@MedicineViewModel, id)
            } else {
                dao.update(medicine)
                // Kit links are cleared first and then written again by SaveKitsAndImages.
                // coroutineScope waits for everything it launched before editing is switched off.
                kitDAO.unpinKits(medicine.id)
                coroutineScope { SaveKitsAndImages(this@MedicineViewModel, medicine.id)(this) }
            }
            updateState { copy(editable = false) }
        }
    }

    fun delete(onDeleted: () -> Unit) = viewModelScope.launch {
        // Waits for the deletion to finish before calling back, so the caller can leave the screen
        // safely.
        deleteLaunch(this@MedicineViewModel, filesDir).join()
        onDeleted()
    }

    // Asks the service again for a scanned medicine: its data and its photos
    fun reloadImages() = viewModelScope.launch {
        // Any answer other than success only shows the toast; the state is left as it was.
        val response = MedicineApi.lookup(currentState.cis) as? Response.Success
            ?: return@launch Toast.makeText(context, R.string.text_connection_error, Toast.LENGTH_SHORT).show()
        // Takes the service's fields but keeps the amount the user has, not the one the service
        // sends.
        val medicine = currentState.fill(response.model).copy(prodAmount = currentState.prodAmount).toMedicine()
        // Photos download in parallel while FetchJobs runs with the Deferred.
        val images = async { MedicineImagesLoader(this@MedicineViewModel, medicine, filesDir, response)() }
        FetchJobs(this@MedicineViewModel, medicine, images)(this)
        // Reads the row again so the state shows what the jobs stored.
        load(medicine.id)
    }
}
