package ru.cyvolor.homemedkit.ui.screens

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.models.viewModels.MedicinesViewModel
import ru.cyvolor.homemedkit.ui.elements.MedicineImage
import ru.cyvolor.homemedkit.ui.elements.SearchAppBar
import ru.cyvolor.homemedkit.ui.navigation.Screen
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Page
import ru.cyvolor.homemedkit.utils.enums.Sorting
import ru.cyvolor.homemedkit.utils.extensions.title

// Not MedicinesScreen.kt: the Compose compiler would name this file's singletons like the given S
@Composable
fun MedicinesScreen(onNavigateToIntakes: () -> Unit, onNavigate: (NavKey) -> Unit, model: MedicinesViewModel = viewModel()) {
    val kitId by model.kitId.collectAsStateWithLifecycle()
    val sorting by model.sorting.collectAsStateWithLifecycle()
    val kits by model.kits.collectAsStateWithLifecycle()
    val medicines by model.medicines.collectAsStateWithLifecycle()
    val activity = LocalActivity.current
    val filesDir = LocalContext.current.filesDir
    var exit by remember { mutableStateOf(false) }

    // Back goes to the start page when it is Intakes (Settings: the navigator's back), else exits, asking if set
    BackHandler(Preferences.startPage != Page.SETTINGS) {
        when {
            Preferences.startPage == Page.INTAKES -> onNavigateToIntakes()
            Preferences.confirmExit -> exit = true
            else -> activity?.finish()
        }
    }

    Scaffold(
        topBar = {
            SearchAppBar(model.search.collectAsStateWithLifecycle().value, { model.search.value = it }) {
                if (kits.isNotEmpty()) MenuButton(R.string.preference_kits_group, {
                    BadgedBox({ if (kitId != 0L) Badge() }, content = ComposableSingletonsMedicinesScreen.iconFilter)
                }) { close ->
                    kits.forEach {
                        MenuItem(it.title, it.kitId == kitId) {
                            model.kitId.value = if (it.kitId == kitId) 0L else it.kitId
                            close()
                        }
                    }
                }
                MenuButton(R.string.preference_sorting_type, ComposableSingletonsMedicinesScreen.iconSort) { close ->
                    Sorting.entries.forEach {
                        MenuItem(stringResource(it.title), it == sorting) {
                            model.sorting.value = it
                            close()
                        }
                    }
                }
            }
        },
        floatingActionButton = {
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(16.dp)) {
                ExtendedFloatingActionButton(ComposableSingletonsMedicinesScreen.textScan, ComposableSingletonsMedicinesScreen.iconScanner, { onNavigate(Screen.Scanner) })
                ExtendedFloatingActionButton(ComposableSingletonsMedicinesScreen.textAdd, ComposableSingletonsMedicinesScreen.iconEdit, { onNavigate(Screen.Medicine()) })
            }
        }
    ) { padding ->
        LazyColumn(contentPadding = padding) {
            items(medicines, MedicineList::id) { medicine ->
                ListItem(
                    headlineContent = { Text(medicine.title) },
                    modifier = Modifier.clickable { onNavigate(Screen.Medicine(medicine.id)) },
                    supportingContent = { if (medicine.expDate > 0) Text(monthYear.format(medicine.expDate)) },
                    leadingContent = { MedicineImage(medicine.image?.let { File(filesDir, it) }, Modifier.size(56.dp)) }
                )
            }
        }
    }

    if (exit) AlertDialog(
        onDismissRequest = { exit = false },
        confirmButton = { TextButton({ activity?.finish() }, content = ComposableSingletonsMedicinesScreen.textYes) },
        dismissButton = { TextButton({ exit = false }, content = ComposableSingletonsMedicinesScreen.textNo) },
        text = ComposableSingletonsMedicinesScreen.textExitApp
    )
}

private val monthYear = SimpleDateFormat("MM/yyyy", Locale.getDefault())

@Composable
private fun MenuButton(label: Int, icon: @Composable () -> Unit, items: @Composable (close: () -> Unit) -> Unit) {
    var open by remember { mutableStateOf(false) }
    val text = stringResource(label)
    Box {
        IconButton({ open = true }, Modifier.semantics { contentDescription = text }, content = icon)
        DropdownMenu(open, { open = false }) { items { open = false } }
    }
}

@Composable
private fun MenuItem(text: String, selected: Boolean, onClick: () -> Unit) =
    DropdownMenuItem({ Text(text) }, onClick, leadingIcon = { RadioButton(selected, null) })
