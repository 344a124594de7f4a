/*
 * Shows the settings list and, on request, a dialog for managing medicine kits. Every row reads
 * its value from one snapshot collected from Preferences.flow, and writes go back through setter
 * objects or keyed switch items, so a change made anywhere recomposes the list. The kits dialog
 * works on a local copy of the stored kits: drag moves reorder that copy at once, and the trailing
 * drag callback writes each kit's index back as its position. Adding, renaming and deleting open
 * nested dialogs that launch DAO writes and close without waiting for them.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.launch
import me.zhanghai.compose.preference.ListPreference
import me.zhanghai.compose.preference.SwitchPreference
import me.zhanghai.compose.preference.preference
import me.zhanghai.compose.preference.preferenceCategory
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.dialogs.DragDropState
import ru.cyvolor.homemedkit.dialogs.dragContainer
import ru.cyvolor.homemedkit.ui.elements.ComposableSingletonsDialog
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.enum
import ru.cyvolor.homemedkit.utils.enums.Page
import ru.cyvolor.homemedkit.utils.enums.Sorting
import ru.cyvolor.homemedkit.utils.enums.Theme

@Composable
fun SettingsScreen(onNavigateToAuth: () -> Unit) {
    // Each row below reads from this single snapshot, so any change pushed into the flow
    // recomposes the whole list.
    val prefs by Preferences.flow.collectAsState()
    // Whether the kit manager is open; the kits row sets it and the manager's dismiss clears it.
    var kits by remember { mutableStateOf(false) }
    LazyColumn {
        preferenceCategory("view", { Text(stringResource(R.string.preference_app_view)) })
        item {
            // When nothing is stored, enum<T>() falls back to the first entry, so the theme reads
            // as SYSTEM.
            EnumPreference(prefs.enum<Theme>(Preferences.THEME), PreferencesThemeSetter(Preferences), Theme.entries, R.string.preference_app_theme, Theme::title)
        }
        // Default false agrees with AppTheme, which treats a missing dynamic colour value as off.
        item { DynamicColorSwitchPreferenceItem(Modifier, null, null, Preferences.DYNAMIC_COLOR, false)(this) }
        preferenceCategory("basic", { Text(stringResource(R.string.preference_basic_settings)) })
        item {
            // A missing start page falls back to MEDICINES, the first Page entry, which is also
            // Preferences.startPage's default.
            EnumPreference(prefs.enum<Page>(Preferences.START_PAGE), PreferencesStartPageSetter(Preferences), Page.entries, R.string.preference_start_page, Page::title)
        }
        item {
            // A missing sorting type falls back to IN_NAME, the first entry, which is also
            // Preferences.sortingType's default.
            EnumPreference(prefs.enum<Sorting>(Preferences.SORTING), PreferencesSortingSetter(Preferences), Sorting.entries, R.string.preference_sorting_type, Sorting::title)
        }
        item {
            // The comparison with true makes a missing value read as off, the same default as
            // Preferences.checkExpDate.
            SwitchPreference(prefs.get<Boolean>(Preferences.CHECK_EXP_DATE) == true, PreferencesCheckExpDateSetter(Preferences), {
                Text(stringResource(R.string.preference_check_expiration_date))
            })
        }
        // Default true matches Preferences.confirmExit, so with nothing stored the switch shows as
        // on.
        item { SwitchPreferenceItem(Modifier, null, null, Preferences.CONFIRM_EXIT, true)(this) }
        // A clickable row with no stored value of its own; it only opens the kit manager.
        preference("kits", { Text(stringResource(R.string.preference_kits_group)) }, onClick = { kits = true })
        item {
            // The summary lambda receives the current switch value and picks the enabled or
            // disabled text from it; onClick is wired to onNavigateToAuth.
            SettingsScreenSwitchItem(
                enabled = TwoTargetAlwaysTrue,
                icon = null,
                summary = {
                    Text(stringResource(if (it) R.string.preference_auto_sync_summary_enabled else R.string.preference_auto_sync_summary_disabled))
                },
                switchEnabled = TwoTargetAlwaysTrue,
                onClick = { onNavigateToAuth() },
                key = Preferences.AUTO_SYNC,
                defaultValue = false
            )
        }
    }
    // The manager is composed only while kits is true, so its remembered state (working list, drag
    // state, open sub-dialogs) starts fresh on every opening.
    if (kits) KitsManager { kits = false }
}

@Composable
private fun <T> EnumPreference(value: T, onValueChange: (T) -> Unit, values: List<T>, title: Int, text: (T) -> Int) {
    // Captured so valueToText can resolve labels with getString, while the summary resolves its
    // label with stringResource.
    val context = LocalContext.current
    ListPreference(
        value, onValueChange, values, { Text(stringResource(title)) },
        summary = { Text(stringResource(text(value))) },
        valueToText = { AnnotatedString(context.getString(text(it))) }
    )
}

@Composable
private fun KitsManager(onDismiss: () -> Unit) {
    // The DAO is looked up once for the life of the dialog.
    val dao = remember { database.kitDAO() }
    val scope = rememberCoroutineScope()
    // The initial value null stands for "not loaded yet", which is different from an empty kit
    // table.
    val stored by remember { dao.getFlow() }.collectAsState(null)
    // Working copy of the kits. Drag moves change it directly, which is why reordering shows at
    // once; each new database emission replaces it.
    val list = remember { mutableStateOf(emptyList<Kit>()) }
    // A null value is skipped, so the copy is only ever replaced by a real emission and is never
    // cleared.
    LaunchedEffect(stored) { stored?.let { list.value = it } }
    // True while drag reordering is on; it also turns off the list's own scrolling.
    val ordering = remember { mutableStateOf(false) }
    // Controls the add/rename dialog; kit holds the kit being edited in it.
    val show = remember { mutableStateOf(false) }
    val kit = remember { mutableStateOf(Kit()) }
    // The kit waiting for delete confirmation, or null when no confirmation is showing.
    var deleting by remember { mutableStateOf<Kit?>(null) }
    val lazyState = rememberLazyListState()
    // Remembered once, but its callbacks read list.value when they run, so they always see the
    // current order.
    val dragState = remember {
        // removeAt(from) runs first and the removed kit is then inserted at to. For example, [A,
        // B, C] moved from 0 to 2 becomes [B, C, A].
        DragDropState(lazyState, { from, to -> list.value = list.value.toMutableList().apply { add(to, removeAt(from)) } }) {
            // Stores each kit's list index as its position. For example, [B, C, A] stores B = 0, C
            // = 1 and A = 2.
            scope.launch { list.value.forEachIndexed { i, it -> dao.setPosition(it.kitId, i.toLong()) } }
        }
    }

    // The add button sits in the confirm slot and the reorder toggle in the dismiss slot.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton({ kit.value = Kit(); show.value = true }) { Text(stringResource(R.string.text_add)) }
        },
        dismissButton = {
            if (list.value.size > 1) IconToggleButton(ordering.value, { ordering.value = it }) {
                Icon(painterResource(R.drawable.dragger), stringResource(R.string.preference_sorting_type))
            }
        },
        title = ComposableSingletonsDialog.textKitsGroup,
        text = {
            val items = list.value
            if (items.isEmpty()) Text(stringResource(R.string.text_kit_list_is_empty))
            val content = KitsManagerItemContent(items, dragState, list, ordering, show, kit) { deleting = it }
            LazyColumn(
                if (ordering.value) Modifier.dragContainer(dragState) else Modifier,
                lazyState, userScrollEnabled = !ordering.value
            ) {
                // Rows are keyed by kitId through the lambda given to KitsManagerItemKey, so a
                // row's state follows its kit when the kit moves.
                items(items.size, KitsManagerItemKey({ _, it -> it.kitId }, items), KitsManagerItemType(items)) {
                    with(content) { invoke(it) }
                }
            }
        }
    )

    // The same dialog serves both for adding a kit and for renaming one.
    if (show.value) {
        // Keyed on kit.value: choosing another kit resets the field to that kit's title, and
        // typing keeps the text while the same kit stays selected.
        var title by remember(kit.value) { mutableStateOf(kit.value.title) }
        AlertDialog(
            onDismissRequest = { show.value = false },
            confirmButton = {
                TextButton({
                    // The title is saved trimmed. The button is disabled while the text is blank,
                    // so "   " cannot be saved and the trimmed title is never empty.
                    val edited = kit.value.copy(title = title.trim())
                    scope.launch {
                        // A kitId of 0 marks a kit that is not stored yet. It is inserted at the
                        // end with the current count as its position (3 kits give position 3); any
                        // other kit is updated in place.
                        if (edited.kitId == 0L) dao.insert(edited.copy(position = list.value.size.toLong()))
                        else dao.update(edited)
                    }
                    // Closes at once, without waiting for the write launched above.
                    show.value = false
                }, enabled = title.isNotBlank(), content = ComposableSingletonsDialog.textSave)
            },
            dismissButton = { TextButton({ show.value = false }, content = ComposableSingletonsDialog.textCancel) },
            text = {
                OutlinedTextField(title, { title = it }, label = { Text(stringResource(R.string.text_kit_title)) }, singleLine = true)
            }
        )
    }

    // Shown while deleting holds a kit; confirming, cancelling or dismissing it all set deleting
    // back to null.
    deleting?.let { item ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            confirmButton = {
                TextButton({ scope.launch { dao.delete(item) }; deleting = null }, content = ComposableSingletonsDialog.textDelete)
            },
            dismissButton = { TextButton({ deleting = null }, content = ComposableSingletonsDialog.textCancel) },
            title = { Text(item.title) },
            text = { Text(stringResource(R.string.text_confirm_deletion_kit)) }
        )
    }
}
