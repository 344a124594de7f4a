/*
 * Provides the intake editor's date-range and time dialogs. The date-range dialog turns LocalDate
 * values into the epoch milliseconds of their UTC midnight for the Material picker and back again,
 * so the chosen dates do not shift with the device's time zone. The time dialog works in whole
 * hours and minutes.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ru.cyvolor.homemedkit.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

// The pickers keep dates as UTC midnights
@Composable
fun DateRangePickerDialog(start: LocalDate, end: LocalDate?, onDismiss: () -> Unit, onConfirm: (LocalDate, LocalDate) -> Unit) {
    // A null date gives null, so a missing end opens the picker with no end selected.
    val millis = { date: LocalDate? -> date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli() }
    val date = { millis: Long -> Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate() }
    val state = rememberDateRangePickerState(millis(start), millis(end))
    // Save does nothing until a start is chosen. With no end chosen, the range ends on the start
    // day, so a single day comes back as the same date twice.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                { state.selectedStartDateMillis?.let { onConfirm(date(it), date(state.selectedEndDateMillis ?: it)) } },
                content = ComposableSingletonsDateRangePicker.textSave
            )
        },
        dismissButton = { TextButton(onDismiss, content = ComposableSingletonsDateRangePicker.textCancel) }
    ) { DateRangePicker(state, Modifier.weight(1f)) }
}

@Composable
fun TimePickerDialog(time: LocalTime?, onDismiss: () -> Unit, onConfirm: (LocalTime) -> Unit) {
    // With no time given, the picker opens at 8:00; the third argument asks for 24-hour input.
    val state = rememberTimePickerState(time?.hour ?: 8, time?.minute ?: 0, true)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton({ onConfirm(LocalTime.of(state.hour, state.minute)) }, content = ComposableSingletonsTimePickerDialog.textSave)
        },
        dismissButton = { TextButton(onDismiss, content = ComposableSingletonsTimePickerDialog.textCancel) },
        text = { TimePicker(state) }
    )
}
