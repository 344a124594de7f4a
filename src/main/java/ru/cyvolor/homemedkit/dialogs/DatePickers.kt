/*
 * Provides two dialogs that return a date as epoch milliseconds through onSave: one picks a month
 * and year and saves that month's last day at 23:59:59, the other picks a calendar day or saves -1
 * for none. Both take the current value in the same form and treat zero or a negative value as no
 * date.
 */
package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import java.text.DateFormatSymbols
import java.util.Calendar

// Picks a month; the date saved is that month's last day
@Composable
fun MonthYearPickerDialog(date: Long, onDismiss: () -> Unit, onSave: (Long) -> Unit) {
    // Starts from the given date, or from now when the date is not positive. The Calendar is
    // remembered, so the same instance is set again on every save.
    val calendar = remember { Calendar.getInstance().apply { if (date > 0) timeInMillis = date } }
    // Year and month are held apart from the calendar, so the arrows and chips change only these
    // values until Save. month is zero-based, as Calendar counts it.
    var year by remember { mutableIntStateOf(calendar[Calendar.YEAR]) }
    var month by remember { mutableIntStateOf(calendar[Calendar.MONTH]) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton({
                // Setting day 1 together with the chosen year and month first keeps an old day
                // such as 31 from carrying over into the next month. getActualMaximum then gives
                // the chosen month's length, e.g. 29 for a February in a leap year, so the saved
                // value is the 29th at 23:59:59.
                calendar.set(year, month, 1, 23, 59, 59)
                calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                onSave(calendar.timeInMillis)
            }, content = ComposableSingletonsMonthYearPickerDialog.textSave)
        },
        dismissButton = { TextButton(onDismiss, content = ComposableSingletonsMonthYearPickerDialog.textCancel) },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The year has no bounds; each press moves it by one.
                IconButton({ year-- }, content = ComposableSingletonsMonthYearPickerDialog.iconArrowLeft)
                Text("$year", Modifier.weight(1f), textAlign = TextAlign.Center)
                IconButton({ year++ }, content = ComposableSingletonsMonthYearPickerDialog.iconArrowRight)
            }
        },
        text = {
            FlowRow(maxItemsInEachRow = 3) {
                // shortMonths holds 13 entries, and the last is empty for twelve-month calendars,
                // so only the first twelve become chips, three to a row. A chip's index is the
                // Calendar month number.
                DateFormatSymbols.getInstance().shortMonths.take(12).forEachIndexed { index, name ->
                    FilterChip(index == month, { month = index }, { Text(name) }, Modifier.weight(1f))
                }
            }
        }
    )
}

// Picks a day; "clear" saves no date (-1)
@Composable
fun DayPickerDialog(date: Long, onDismiss: () -> Unit, onSave: (Long) -> Unit) {
    // A non-positive date opens the picker with nothing selected.
    val state = rememberDatePickerState(date.takeIf { it > 0 })
    // Saving with no day selected gives -1, the same value as Clear, so callers see a single value
    // for no date.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onSave(state.selectedDateMillis ?: -1L) }, content = ComposableSingletonsDatePicker.textSave) },
        // In a Row: side by side in the dialog's button slot, the two would be drawn over each other
        dismissButton = {
            Row {
                // Clear saves -1 without looking at the picker's selection.
                TextButton({ onSave(-1L) }, content = ComposableSingletonsDatePicker.textClear)
                TextButton(onDismiss, content = ComposableSingletonsDatePicker.textCancel)
            }
        }
    ) { DatePicker(state) }
}
