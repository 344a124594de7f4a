/*
 * Lists intakes under a search bar bound to model.search, across three tabs: the intake list,
 * upcoming scheduled doses and past taken records. On the scheduled and past tabs, rows are
 * grouped by local day under sticky headers. A tap opens one of three things: the intake editor, a
 * dialog to confirm a scheduled dose as taken, or an editor for a past record. The past tab's
 * button opens a dialog that adds a taken record by hand. Each dialog reads its own state flow
 * from a manager inside the model. The time and amount helpers at the end are also used by the
 * full-screen reminder.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.events.NewTakenEvent
import ru.cyvolor.homemedkit.models.states.ScheduledState
import ru.cyvolor.homemedkit.models.viewModels.IntakesViewModel
import ru.cyvolor.homemedkit.ui.elements.MedicineImage
import ru.cyvolor.homemedkit.ui.elements.SearchAppBar
import ru.cyvolor.homemedkit.ui.elements.TextDate
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.enums.DoseType
import ru.cyvolor.homemedkit.utils.extensions.title

@Composable
fun IntakesScreen(onNavigateToIntake: (Long) -> Unit, model: IntakesViewModel = viewModel()) {
    val search by model.search.collectAsStateWithLifecycle()
    val intakes by model.intakes.collectAsStateWithLifecycle()
    // rememberSaveable keeps the selected tab across recreation. The tabs are 0 list, 1 current, 2
    // past.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Scaffold(
        topBar = {
            Column {
                SearchAppBar(search, model::setSearch)
                PrimaryTabRow(tab) {
                    // A tab's index is its position in this list, and both the add button check
                    // and the when below use these same numbers.
                    listOf(R.string.tab_list, R.string.tab_current, R.string.tab_past).forEachIndexed { index, title ->
                        Tab(tab == index, { tab = index }, text = { Text(stringResource(title)) })
                    }
                }
            }
        },
        floatingActionButton = {
            if (tab == 2) ExtendedFloatingActionButton(
                { Text(stringResource(R.string.text_add)) },
                ComposableSingletons.iconAdd,
                { model.newTaken.onEvent(NewTakenEvent.Show(true)) }
            )
        }
    ) { padding ->
        Box(Modifier.padding(padding)) {
            when (tab) {
                // The list tab shows every intake in model.intakes without grouping by day.
                0 -> LazyColumn(Modifier.fillMaxSize()) {
                    items(intakes) {
                        // The period is the schema title, plus the end date when finalDate is not
                        // empty.
                        val period = stringResource(it.schemaType.title) + it.finalDate.let { date -> if (date.isEmpty()) "" else " – $date" }
                        // Times are sorted before joining, and only the first image is shown.
                        Item(it.nameAlias.ifEmpty { it.productName }, it.images.firstOrNull(), it.times.sorted().joinToString() + "\n" + period) {
                            onNavigateToIntake(it.intakeId)
                        }
                    }
                }

                // The flow is collected inside the when branch, so each schedule flow is collected
                // only while its tab is shown.
                1 -> DatedList(model.schedule.collectAsStateWithLifecycle().value, { it.trigger }) {
                    Item(it.nameAlias.ifEmpty { it.productName }, it.image, amountText(it.amount, it.doseType), timeText(it.trigger)) {
                        // A tap only stores the alarm id in the scheduled manager. ScheduledDialog
                        // then opens because that id is no longer 0.
                        model.scheduled.updateState { _ -> ScheduledState(it.alarmId) }
                    }
                }

                else -> DatedList(model.past.collectAsStateWithLifecycle().value, { it.trigger }) {
                    // Past rows add a taken or not-taken line under the amount.
                    val text = amountText(it.amount, it.doseType) + "\n" + stringResource(takenText(it.taken))
                    // Past rows are named by productName, not by the alias as on the other tabs.
                    Item(it.productName, it.image, text, timeText(it.trigger)) { model.taken.open(it) }
                }
            }
        }
    }
    // The dialogs are composed whatever the tab, and each decides from its own manager state
    // whether to show.
    ScheduledDialog(model.scheduled)
    TakenDialog(model.taken)
    NewTakenDialog(model)
}

/**
 * Groups items by the local calendar day of their trigger. groupBy keeps first-seen order, so days
 * appear in the order their first item appears. For example, triggers at 23:50 and 00:10 local
 * fall under two headers.
 */
@Composable
private fun <T> DatedList(items: List<T>, trigger: (T) -> Long, item: @Composable (T) -> Unit) = LazyColumn(Modifier.fillMaxSize()) {
    items.groupBy { dateTime(trigger(it)).toLocalDate() }.forEach { (day, list) ->
        stickyHeader { TextDate(dayText(day)) }
        items(list) { item(it) }
    }
}

/**
 * The shared row for all tabs. time defaults to empty, so the list tab shows no trailing text, and
 * the image is looked up under filesDir.
 */
@Composable
private fun Item(name: String, image: String?, text: String, time: String = "", onClick: () -> Unit) = ListItem(
    headlineContent = { Text(name) },
    supportingContent = { Text(text) },
    leadingContent = { MedicineImage(File(LocalContext.current.filesDir, image.orEmpty()), Modifier.size(48.dp)) },
    trailingContent = { Text(time) },
    modifier = Modifier.clickable(onClick = onClick)
)

@Composable
private fun ScheduledDialog(manager: IntakesViewModel.ScheduledManager) {
    // Shown while the manager's alarmId is not 0. Dismissing and cancelling both call reset, and
    // confirm is left to the manager.
    if (manager.state.collectAsStateWithLifecycle().value.alarmId != 0L) AlertDialog(
        onDismissRequest = manager::reset,
        confirmButton = { TextButton({ manager.confirm() }, content = ComposableSingletons.scheduledConfirm) },
        dismissButton = { TextButton(manager::reset, content = ComposableSingletons.scheduledCancel) },
        text = { Text(stringResource(R.string.text_confirm_schedule_to_taken)) }
    )
}

@Composable
private fun TakenDialog(manager: IntakesViewModel.TakenManager) {
    val state by manager.state.collectAsStateWithLifecycle()
    val record = state.record
    // delete is checked first, so the confirmation replaces the edit dialog instead of stacking on
    // it. A takenId other than 0 opens the editor.
    if (state.delete) AlertDialog(
        onDismissRequest = manager::reset,
        confirmButton = { TextButton({ manager.delete() }, content = ComposableSingletons.deleteConfirm) },
        dismissButton = { TextButton(manager::reset, content = ComposableSingletons.deleteCancel) },
        title = ComposableSingletons.deleteTitle,
        text = ComposableSingletons.deleteText
    ) else if (state.takenId != 0L) AlertDialog(
        onDismissRequest = manager::reset,
        confirmButton = { TextButton({ manager.save() }, content = ComposableSingletons.takenSave) },
        dismissButton = {
            Row {
                // This only sets the flag, which switches to the confirmation dialog on the next
                // recomposition.
                TextButton({ manager.updateState { it.copy(delete = true) } }) { Text(stringResource(R.string.text_delete)) }
                TextButton(manager::reset, content = ComposableSingletons.takenCancel)
            }
        },
        title = ComposableSingletons.titleEdit,
        text = {
            Column {
                Text(record.productName, style = MaterialTheme.typography.titleMedium)
                Text(amountText(record.amount, record.doseType))
                // Shows the record's day as today, tomorrow or a long date, followed by its HH:mm
                // time.
                Text("${dayText(dateTime(record.trigger).toLocalDate())}, ${timeText(record.trigger)}")
                Row {
                    // The two chips change only state.taken. Nothing is written until save.
                    listOf(true, false).forEach { taken ->
                        FilterChip(
                            state.taken == taken,
                            { manager.updateState { it.copy(taken = taken) } },
                            { Text(stringResource(takenText(taken))) },
                            Modifier.padding(end = 8.dp)
                        )
                    }
                }
            }
        }
    )
}

/**
 * Returns early while hidden, so the time picker state is dropped and created fresh, at the
 * current time, each time the dialog opens.
 */
@Composable
private fun NewTakenDialog(model: IntakesViewModel) {
    val state by model.newTaken.state.collectAsStateWithLifecycle()
    if (!state.show) return
    val medicines by model.medicines.collectAsStateWithLifecycle()
    // now is read on every recomposition, but only its first value seeds the remembered picker
    // state.
    val now = LocalTime.now()
    val time = rememberTimePickerState(now.hour, now.minute)
    val onEvent = model.newTaken::onEvent
    // Save is disabled until a medicine is picked. It joins today's date with the picked hour and
    // minute in the system zone, so 08:30 chosen at 23:00 is stored as 08:30 today, which is
    // earlier than now.
    AlertDialog(
        onDismissRequest = { onEvent(NewTakenEvent.Show(false)) },
        confirmButton = {
            TextButton(
                onClick = {
                    val at = LocalDate.now().atTime(time.hour, time.minute).atZone(ZoneId.systemDefault())
                    onEvent(NewTakenEvent.Save(at.toInstant().toEpochMilli()))
                },
                enabled = state.medicine != null,
                content = ComposableSingletons.newTakenSave
            )
        },
        dismissButton = { TextButton({ onEvent(NewTakenEvent.Show(false)) }, content = ComposableSingletons.newTakenCancel) },
        icon = ComposableSingletons.iconDateRange,
        title = ComposableSingletons.titleAdd,
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The medicine list is capped at 200dp and scrolls on its own inside the outer
                // scrolling column.
                Column(Modifier.heightIn(max = 200.dp).verticalScroll(rememberScrollState())) {
                    medicines.forEach { medicine ->
                        val selected = medicine.id == state.medicine?.id
                        // A picked row is marked by its text color, and selectable gives it
                        // selected semantics.
                        Text(
                            medicine.title,
                            Modifier.fillMaxWidth().selectable(selected) { onEvent(NewTakenEvent.PickMedicine(medicine)) }.padding(8.dp),
                            if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
                // Amount text goes to the model unparsed, and the error look follows the model's
                // state.error.
                OutlinedTextField(
                    state.amount, { onEvent(NewTakenEvent.SetAmount(it)) },
                    label = { Text(stringResource(R.string.intake_text_amount)) },
                    supportingText = { if (state.error) Text(stringResource(R.string.text_fill_field)) },
                    isError = state.error,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                )
                TimeInput(time)
            }
        }
    )
}

/**
 * Converts epoch millis to local date-time in the device's current zone. Grouping, the labels and
 * the full-screen reminder all use it.
 */
internal fun dateTime(ms: Long) = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDateTime()

/**
 * Formats as 24-hour HH:mm, so a trigger at 14:05 local shows 14:05 whatever the locale.
 */
internal fun timeText(ms: Long): String = dateTime(ms).format(DateTimeFormatter.ofPattern("HH:mm"))

/**
 * Fills the amount format with the formatted number and the dose type's title. trim drops the
 * whitespace around the result, for example when the title is blank.
 */
@Composable
internal fun amountText(amount: Double, doseType: DoseType) =
    stringResource(R.string.text_intake_amount, Formatter.decimalFormat(amount), stringResource(doseType.title)).trim()

private fun takenText(taken: Boolean) = if (taken) R.string.intake_text_taken else R.string.intake_text_not_taken

/**
 * Compares against LocalDate.now() on each call, so the labels follow the current date. Any other
 * day, yesterday included, uses the locale's long date format.
 */
@Composable
private fun dayText(day: LocalDate) = when (day) {
    LocalDate.now() -> stringResource(R.string.text_today)
    LocalDate.now().plusDays(1) -> stringResource(R.string.text_tomorrow)
    else -> day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
}
