package ru.cyvolor.homemedkit.ui.screens

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.dialogs.DayPickerDialog
import ru.cyvolor.homemedkit.dialogs.MonthYearPickerDialog
import ru.cyvolor.homemedkit.models.events.MedicineEvent
import ru.cyvolor.homemedkit.models.states.MedicineDialogState as D
import ru.cyvolor.homemedkit.models.states.MedicineState
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel
import ru.cyvolor.homemedkit.ui.elements.ComposableSingletonsDialog
import ru.cyvolor.homemedkit.ui.elements.ComposableSingletonsIcon
import ru.cyvolor.homemedkit.ui.elements.MedicineImage
import ru.cyvolor.homemedkit.ui.elements.TopBarActions
import ru.cyvolor.homemedkit.ui.elements.VectorIcon
import ru.cyvolor.homemedkit.utils.camera.CameraConfig
import ru.cyvolor.homemedkit.utils.camera.ImageProcessing
import ru.cyvolor.homemedkit.utils.camera.rememberCameraConfig
import ru.cyvolor.homemedkit.utils.enums.DoseType

@Composable
fun MedicineScreen(model: MedicineViewModel, onNavigateToMedicines: () -> Unit, onNavigateToIntake: (Long) -> Unit) {
    // Read here, so that a change recomposes the dialogs too
    val state = model.state.collectAsStateWithLifecycle().value
    val all = model.kits.collectAsStateWithLifecycle(emptyList()).value
    val context = LocalContext.current
    val filesDir = context.filesDir
    val imageProcessing = remember { ImageProcessing(context) }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { model.onEvent(MedicineEvent.AddImage(imageProcessing, it)) }
    }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) model.show(D.Camera)
    }
    val readOnly = !state.editable
    val close = { model.show(null) }

    Scaffold(topBar = {
        TopAppBar(
            title = {},
            navigationIcon = { IconButton(onNavigateToMedicines, content = ComposableSingletonsIcon.iconArrowBack) },
            actions = {
                TopBarActions(
                    isDefault = readOnly,
                    setModifiable = { model.updateState { copy(editable = true) } },
                    onSave = model::save,
                    onShowDialog = { model.show(D.Delete) },
                    onReloadImages = if (state.scanned) { { model.reloadImages() } } else null,
                    onDuplicate = model::duplicate,
                    onNavigate = { onNavigateToIntake(state.id) }
                )
            }
        )
    }) { padding ->
        Column(
            Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            Arrangement.spacedBy(8.dp)
        ) {
            Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
                state.images.forEach {
                    MedicineImage(File(filesDir, it), Modifier.size(96.dp).clickable { model.show(D.PictureGrid) })
                }
                if (!readOnly) IconButton({ model.show(D.PictureGrid) }) {
                    Icon(painterResource(R.drawable.vector_add), stringResource(R.string.text_set_image))
                }
            }
            Field(model, readOnly, R.string.text_medicine_product_name, state.productName, state.nameError) {
                copy(productName = it, nameError = false)
            }
            Field(model, readOnly, R.string.text_medicine_display_name, state.nameAlias) { copy(nameAlias = it) }
            Field(model, readOnly, R.string.text_medicine_form, state.prodFormNormName) { copy(prodFormNormName = it) }
            Field(model, readOnly, R.string.text_medicine_dose, state.prodDNormName) { copy(prodDNormName = it) }
            Field(model, readOnly, R.string.text_amount, state.prodAmount, trailing = {
                var open by remember { mutableStateOf(false) }
                TextButton({ open = true }, enabled = !readOnly) { Text(stringResource(state.doseType.title)) }
                DropdownMenu(open, { open = false }) {
                    DoseType.entries.drop(1).forEach { type ->
                        DropdownMenuItem({ Text(stringResource(type.title)) }, {
                            model.updateState { copy(doseType = type) }
                            open = false
                        })
                    }
                }
            }) { copy(prodAmount = it) }
            Choice(R.string.text_exp_date, date(state.expDate, "MM.yyyy"), readOnly) { model.show(D.ExpDate) }
            Choice(R.string.text_package_opened_date, date(state.packageOpenedDate, "dd.MM.yyyy"), readOnly) {
                model.show(D.OpenedDate)
            }
            Field(model, readOnly, R.string.text_medicine_composition, state.structure) { copy(structure = it) }
            Field(model, readOnly, R.string.text_medicine_recommendations, state.recommendations) { copy(recommendations = it) }
            Field(model, readOnly, R.string.text_medicine_storage_conditions, state.storageConditions) {
                copy(storageConditions = it)
            }
            Field(model, readOnly, R.string.text_medicine_comment, state.comment) { copy(comment = it) }
            Choice(R.string.text_medicine_group, state.kits.joinToString { it.title }, readOnly) { model.show(D.Kits) }
        }
    }

    when (state.dialog) {
        D.PictureGrid -> AlertDialog(
            onDismissRequest = close,
            confirmButton = {
                if (!readOnly) TextButton({ permission.launch(Manifest.permission.CAMERA) }) {
                    Text(stringResource(R.string.text_take_picture))
                }
            },
            dismissButton = {
                if (!readOnly) TextButton({ gallery.launch("image/*") }) {
                    Text(stringResource(R.string.text_choose_from_gallery))
                }
            },
            title = { Text(stringResource(R.string.text_images)) },
            text = {
                LazyVerticalGrid(GridCells.Fixed(3), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(state.images) { MedicineImage(File(filesDir, it), Modifier.aspectRatio(1f)) }
                }
            }
        )

        D.Camera -> Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
            val camera = rememberCameraConfig(CameraConfig.UseCases.PHOTO)
            Box(Modifier.fillMaxSize()) {
                CameraPreview(camera, Modifier.fillMaxSize())
                Button(
                    { camera.takePicture { model.onEvent(MedicineEvent.SetImage(imageProcessing, it)) } },
                    Modifier.align(Alignment.BottomCenter).padding(32.dp)
                ) { Text(stringResource(R.string.text_take_picture)) }
            }
        }

        D.Kits -> {
            AlertDialog(
                onDismissRequest = close,
                confirmButton = { TextButton(close, content = ComposableSingletonsDialog.textSave) },
                dismissButton = {
                    TextButton({ model.updateState { copy(kits = emptyList()) } }, content = ComposableSingletonsDialog.textClear)
                },
                title = ComposableSingletonsDialog.textKitsGroup,
                text = {
                    Column {
                        if (all.isEmpty()) Text(stringResource(R.string.text_kit_list_is_empty))
                        all.forEach { kit ->
                            Row(Modifier.fillMaxWidth().toggleable(kit in state.kits) { on ->
                                model.updateState { copy(kits = if (on) kits + kit else kits - kit) }
                            }, verticalAlignment = Alignment.CenterVertically) {
                                Checkbox(kit in state.kits, null)
                                Text(kit.title)
                            }
                        }
                    }
                }
            )
        }

        D.Delete -> AlertDialog(
            onDismissRequest = close,
            confirmButton = { TextButton({ model.delete(onNavigateToMedicines) }, content = ComposableSingletonsDialog.textDelete) },
            dismissButton = { TextButton(close, content = ComposableSingletonsDialog.textCancel) },
            title = { Text(stringResource(R.string.text_confirm_deletion_med)) }
        )

        D.ExpDate -> MonthYearPickerDialog(state.expDate, close) { model.updateState { copy(expDate = it, dialog = null) } }
        D.OpenedDate -> DayPickerDialog(state.packageOpenedDate, close) {
            model.updateState { copy(packageOpenedDate = it, dialog = null) }
        }

        null -> Unit
    }
}

@Composable
private fun Field(
    model: MedicineViewModel, readOnly: Boolean, label: Int, value: String, isError: Boolean = false,
    trailing: @Composable (() -> Unit)? = null, change: MedicineState.(String) -> MedicineState
) = OutlinedTextField(
    value, { model.updateState { change(it) } }, Modifier.fillMaxWidth(), readOnly = readOnly,
    label = { Text(stringResource(label)) }, trailingIcon = trailing, isError = isError,
    supportingText = if (isError) { { Text(stringResource(R.string.text_fill_field)) } } else null
)

@Composable
private fun Choice(label: Int, value: String, readOnly: Boolean, onClick: () -> Unit) = ListItem(
    onClick = { if (!readOnly) onClick() }, overlineContent = { Text(stringResource(label)) },
    trailingContent = { if (!readOnly) VectorIcon(R.drawable.vector_dropdown_more) }
) { Text(value.ifEmpty { stringResource(R.string.text_not_selected) }) }

private fun date(millis: Long, pattern: String) =
    if (millis > 0) SimpleDateFormat(pattern, Locale.getDefault()).format(millis) else ""
