/*
 * Edits one intake schedule. IntakeScreen holds the top bar with save and, when id is not 0,
 * delete. IntakeForm lays out the amount, dose times, schedule type, interval or weekdays, period
 * with its date range, food timing and extra switches. Toggles and list edits reach
 * IntakeViewModel as IntakeEvent.Change transforms. The text fields keep their own TextFieldState
 * and stream edits back through collectors started once. Error styling appears only after
 * state.error is set, and values are checked with amountOf, countOf and timeOf.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ru.cyvolor.homemedkit.ui.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.dialogs.DateRangePickerDialog
import ru.cyvolor.homemedkit.dialogs.TimePickerDialog
import ru.cyvolor.homemedkit.models.events.IntakeEvent
import ru.cyvolor.homemedkit.models.states.IntakeState
import ru.cyvolor.homemedkit.models.states.amountOf
import ru.cyvolor.homemedkit.models.states.countOf
import ru.cyvolor.homemedkit.models.states.timeOf
import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel
import ru.cyvolor.homemedkit.ui.elements.ComposableSingletonsDialog
import ru.cyvolor.homemedkit.ui.elements.ComposableSingletonsIcon
import ru.cyvolor.homemedkit.ui.elements.VectorIcon
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.enums.SchemaType

/**
 * Save and delete pass onBack to the model, which decides when to call it. The delete dialog flag
 * is local remembered state.
 */
@Composable
fun IntakeScreen(model: IntakeViewModel, onBack: () -> Unit) {
    val state by model.state.collectAsStateWithLifecycle()
    var deleting by remember { mutableStateOf(false) }

    // The form is composed only once state.loaded is true, because IntakeForm seeds its text
    // fields from the state a single time.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.title) },
                navigationIcon = { IconButton(onBack, content = ComposableSingletonsIcon.iconArrowBack) },
                actions = {
                    if (model.id != 0L) TextButton({ deleting = true }, content = ComposableSingletonsDialog.textDelete)
                    TextButton({ model.save(onBack) }, content = ComposableSingletons.intakeSave)
                }
            )
        }
    ) { padding -> if (state.loaded) IntakeForm(state, model::onEvent, Modifier.padding(padding)) }

    // Cancel and an outside tap close the dialog, and confirm hands onBack to model.delete.
    if (deleting) AlertDialog(
        onDismissRequest = { deleting = false },
        confirmButton = { TextButton({ model.delete(onBack) }, content = ComposableSingletons.deleteConfirm) },
        dismissButton = { TextButton({ deleting = false }, content = ComposableSingletons.deleteCancel) },
        title = ComposableSingletons.deleteTitle,
        text = ComposableSingletons.deleteText
    )
}

/**
 * Draws every editable field from one state snapshot and reports changes as IntakeEvents. It is
 * composed only after loading.
 */
@Composable
private fun IntakeForm(state: IntakeState, onEvent: (IntakeEvent) -> Unit, modifier: Modifier) {
    // These are seeded once from the loaded state. Later state changes do not rewrite them, so
    // typed text is owned by the fields and flows outward.
    val amount = rememberTextFieldState(state.amount)
    val interval = rememberTextFieldState(state.interval)
    val period = rememberTextFieldState(state.period)
    var pickDates by remember { mutableStateOf(false) }
    // Wraps a state transform in IntakeEvent.Change. For example, change { copy(noSound = it) }
    // sends a transform that sets only noSound.
    val change = { change: IntakeState.() -> IntakeState -> onEvent(IntakeEvent.Change(change)) }
    // Keyed on Unit, so the collectors start once and live as long as the form. A collect call
    // keeps running while it collects, so the first two are launched as children and all three run
    // together.
    LaunchedEffect(Unit) {
        launch { collectAmountText(amount, onEvent) }
        launch { collectIntervalText(interval, onEvent) }
        collectPeriodText(period, onEvent)
    }

    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), Arrangement.spacedBy(8.dp)) {
        // The shared amount field exists only when every time uses the same amount. It is marked
        // wrong only when error is set and amountOf cannot parse the text.
        if (state.sameAmount) Field(amount, R.string.intake_text_amount, state.error && amountOf(state.amount) == null)
        Extra(R.string.text_same_amount, state.sameAmount) { change { copy(sameAmount = it) } }
        // key(it) ties each TimeRow's remembered text states to its index. Removing the last row
        // therefore drops only that row's state.
        state.times.indices.forEach { key(it) { TimeRow(state, it, onEvent) } }
        Row {
            // times and amounts grow together, so amounts[index] exists for every TimeRow, and a
            // new row starts empty.
            TextButton({ change { copy(times = times + "", amounts = amounts + "") } }) {
                ComposableSingletons.iconAdd()
                ComposableSingletons.titleAdd()
            }
            // Removal is always from the end and never goes below one time. Both lists shrink
            // together.
            if (state.times.size > 1) IconButton({ change { copy(times = times.dropLast(1), amounts = amounts.dropLast(1)) } }) {
                VectorIcon(R.drawable.vector_remove)
            }
        }

        Title(R.string.intake_text_schema_type)
        // The chips are built from SchemaType.entries, so chip i maps straight back to entries[i].
        Chips(SchemaType.entries.map { stringResource(it.title) }, { state.schemaType.ordinal == it }) {
            change { copy(schemaType = SchemaType.entries[it]) }
        }
        Title(R.string.intake_text_interval)
        if (state.schemaType == SchemaType.BY_DAYS) {
            // Chip i is DayOfWeek.of(i + 1) because entries run MONDAY to SUNDAY with values 1 to
            // 7. Chip 0 is Monday whatever the locale's first day.
            Chips(DayOfWeek.entries.map { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }, { DayOfWeek.of(it + 1) in state.days }) {
                val day = DayOfWeek.of(it + 1)
                // Tapping adds the day to the set or removes it.
                change { copy(days = if (day in days) days - day else days + day) }
            }
            // The empty-days message appears only after error is set.
            if (state.error && state.days.isEmpty()) Text(stringResource(R.string.text_fill_field), color = MaterialTheme.colorScheme.error)
        } else {
            // Preset chips set the interval field's text instead of sending an event, so the value
            // reaches the model the same way typed text does. A chip shows as selected only when
            // the text is exactly 1 or 7.
            val days = listOf("1", "7")
            Chips(listOf(stringResource(R.string.intake_interval_daily), stringResource(R.string.intake_interval_weekly)), { state.interval == days[it] }) {
                interval.setTextAndPlaceCursorAtEnd(days[it])
            }
            // Any other interval is typed here, and a text that countOf cannot parse is marked
            // once error is set.
            Field(interval, R.string.intake_interval_other, state.error && countOf(state.interval) == null)
        }

        // An empty period never shows an error. The supporting line reads indefinite when
        // finalDate is empty and shows the start–final range otherwise.
        Field(
            period, R.string.intake_text_period, state.error && state.period.isNotEmpty() && countOf(state.period) == null,
            supporting = if (state.finalDate.isEmpty()) stringResource(R.string.intake_period_indef) else "${state.startDate} – ${state.finalDate}",
            trailing = { IconButton({ pickDates = true }, content = ComposableSingletons.iconDateRange) }
        )

        Title(R.string.intake_text_food)
        // Tapping the selected chip again sets foodType to -1, meaning no food timing. Indices 0
        // to 2 follow the before, during, after order of this list.
        Chips(listOf(R.string.intake_text_food_before, R.string.intake_text_food_during, R.string.intake_text_food_after).map { stringResource(it) }, { state.foodType == it }) { i ->
            change { copy(foodType = if (foodType == i) -1 else i) }
        }

        Title(R.string.intake_text_extra)
        // Each switch writes its flag straight into the state through change.
        Extra(R.string.intake_extra_fullscreen, state.fullScreen) { change { copy(fullScreen = it) } }
        Extra(R.string.intake_extra_no_sound, state.noSound) { change { copy(noSound = it) } }
        Extra(R.string.intake_extra_prealarm, state.preAlarm) { change { copy(preAlarm = it) } }
        Extra(R.string.intake_extra_cancellable, state.cancellable) { change { copy(cancellable = it) } }
    }

    // startDate, and finalDate when it is not empty, must parse with Formatter.date. An empty
    // finalDate opens the picker with no end date.
    if (pickDates) DateRangePickerDialog(
        LocalDate.parse(state.startDate, Formatter.date), state.finalDate.ifEmpty { null }?.let { LocalDate.parse(it, Formatter.date) },
        { pickDates = false }
    ) { start, end ->
        change { copy(startDate = start.format(Formatter.date)) }
        // Only startDate is written directly; the end reaches the model as period text. The count
        // is inclusive, so a range from the 1st to the 10th gives 10.
        period.setTextAndPlaceCursorAtEnd((ChronoUnit.DAYS.between(start, end) + 1).toString())
        pickDates = false
    }
}

// With its own amount when the amounts differ
@Composable
private fun TimeRow(state: IntakeState, index: Int, onEvent: (IntakeEvent) -> Unit) {
    // Both text states are seeded once from this row's entries, and key(index) in the caller keeps
    // them bound to the same row.
    val time = rememberTextFieldState(state.times[index])
    val amount = rememberTextFieldState(state.amounts[index])
    var picking by remember { mutableStateOf(false) }
    // Keyed on Unit, so index is captured once. That holds because the caller keys each row by its
    // index.
    LaunchedEffect(Unit) {
        launch { collectTimeText(time, onEvent, index) }
        // snapshotFlow emits the current text first, so each row resends its seeded amount once,
        // which changes nothing. A later edit replaces only amounts[index], e.g. typing 2 in row 1
        // of [1, 1, 1] gives [1, 2, 1].
        snapshotFlow { amount.text.toString() }.collect { text ->
            onEvent(IntakeEvent.Change { copy(amounts = amounts.mapIndexed { i, old -> if (i == index) text else old }) })
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Field(
            time, R.string.intake_text_time, state.error && timeOf(state.times[index]) == null, Modifier.weight(1f), KeyboardType.Text,
            trailing = { IconButton({ picking = true }) { VectorIcon(R.drawable.vector_time) } }
        )
        // The per-row amount field is shown only when the amounts differ. Its text state and
        // collector keep running while the field is hidden.
        if (!state.sameAmount) Field(amount, R.string.intake_text_amount, state.error && amountOf(state.amounts[index]) == null, Modifier.weight(1f))
    }
    // The picker starts from the parsed current text. Its result is written into the time field,
    // so it reaches the model through the time collector.
    if (picking) TimePickerDialog(timeOf(state.times[index]), { picking = false }) {
        time.setTextAndPlaceCursorAtEnd(it.toString())
        picking = false
    }
}

/**
 * A shared single-line outlined field. An error replaces any supporting text with the fill-field
 * message, and the keyboard defaults to decimal.
 */
@Composable
private fun Field(
    state: TextFieldState,
    @StringRes label: Int,
    error: Boolean,
    modifier: Modifier = Modifier.fillMaxWidth(),
    keyboard: KeyboardType = KeyboardType.Decimal,
    supporting: String? = null,
    trailing: @Composable (() -> Unit)? = null
) = OutlinedTextField(
    state, modifier,
    label = { Text(stringResource(label)) },
    trailingIcon = trailing,
    supportingText = (if (error) stringResource(R.string.text_fill_field) else supporting)?.let { { Text(it) } },
    isError = error,
    keyboardOptions = KeyboardOptions(keyboardType = keyboard),
    lineLimits = TextFieldLineLimits.SingleLine
)

@Composable
private fun Title(@StringRes text: Int) = Text(stringResource(text), style = MaterialTheme.typography.titleMedium)

/**
 * Both selected and onClick take a chip's index in texts, so callers map indexes back to their own
 * values.
 */
@Composable
private fun Chips(texts: List<String>, selected: (Int) -> Boolean, onClick: (Int) -> Unit) = FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    texts.forEachIndexed { i, text -> FilterChip(selected(i), { onClick(i) }, { Text(text) }) }
}

/**
 * The switch is the only control. Tapping the row's text does not toggle it.
 */
@Composable
private fun Extra(@StringRes title: Int, checked: Boolean, onChange: (Boolean) -> Unit) =
    ListItem({ Text(stringResource(title)) }, trailingContent = { Switch(checked, onChange) })
