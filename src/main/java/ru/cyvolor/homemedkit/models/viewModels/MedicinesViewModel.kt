/*
 * Builds the medicine list screen's data from three inputs. The search text and kit id choose a
 * database query, and flatMapLatest drops the previous query when either changes. Sorting is
 * applied afterwards, so a new order does not query again. Sorting starts from Preferences and
 * follows changes to that setting.
 */
package ru.cyvolor.homemedkit.models.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.enum
import ru.cyvolor.homemedkit.utils.enums.Sorting
import ru.cyvolor.homemedkit.utils.extensions.title

class MedicinesViewModel : ViewModel() {
    /**
     * Raw text as typed; it is cleaned before querying.
     */
    val search = MutableStateFlow("")
    /**
     * Passed to the DAO query unchanged.
     */
    val kitId = MutableStateFlow(0L)
    val sorting = MutableStateFlow(Preferences.sortingType)

    // A change of the sorting setting sorts the list again; the list's own menu sorts it until then
    init {
        // distinctUntilChanged keeps an unchanged setting from overriding a choice made in the
        // list's menu.
        Preferences.flow.map { it.enum<Sorting>(Preferences.SORTING) }.distinctUntilChanged()
            .onEach { sorting.value = it }
            .launchIn(viewModelScope)
    }

    val kits = database.kitDAO().getFlow().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // The typed text becomes an FTS prefix query on the whole phrase: "par" finds "Paracetamol"
    @OptIn(ExperimentalCoroutinesApi::class)
    val medicines = combine(search, kitId, ::Pair)
        .flatMapLatest { (text, kit) ->
            val query = text.replace("\"", "").trim()
            // Quotes are removed so the text cannot break the phrase quoting. For example, ` pa"ra
            // ` becomes `"para*"`, and blank text passes "".
            database.medicineDAO().getListFlow(if (query.isEmpty()) "" else "\"$query*\"", kit)
        }
        .combine(sorting) { list, sorting ->
            when (sorting) {
                // Name order ignores case: "aspirin" sorts before "Ibuprofen".
                Sorting.IN_NAME -> list.sortedBy { it.title.lowercase() }
                Sorting.RE_NAME -> list.sortedByDescending { it.title.lowercase() }
                // The DATE orders sort by row id, not by a stored date.
                Sorting.IN_DATE -> list.sortedBy(MedicineList::id)
                Sorting.RE_DATE -> list.sortedByDescending(MedicineList::id)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
