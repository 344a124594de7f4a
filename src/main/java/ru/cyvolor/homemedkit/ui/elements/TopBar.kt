/*
 * Builds top app bar content: a search bar that passes typed text to the caller, and an action
 * area that changes with the screen's mode. SearchAppBar keeps its own text field state, seeded
 * from the search argument. It sends every text change out through onSearch and clears itself when
 * the caller's search becomes empty. TopBarActions keeps the menu's open flag locally and shows
 * either a menu of item actions or a single save button, depending on isDefault. LocalDropDownItem
 * draws one menu row from a string resource id and a drawable resource id.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenuGroup
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.DropdownMenuPopup
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.utils.extensions.collectLatestChanged

@Composable
fun SearchAppBar(
    search: String,
    onSearch: (String) -> Unit,
    onClear: () -> Unit = { onSearch("") },
    actions: @Composable (RowScope.() -> Unit) = { },
) {
    // The field is seeded from search only when it is first remembered. Later non-empty values of
    // search are not copied into it; only the empty case at the reset effect below changes it from
    // outside.
    val state = rememberTextFieldState(search)
    LaunchedEffect(state) {
        // Each text snapshot is turned into a String and passed to onSearch through
        // collectLatestChanged, so the caller's search follows typing, not just the keyboard
        // search action.
        snapshotFlow { state.text.toString() }.collectLatestChanged {
            onSearch(it)
        }
    }
    // Restarts whenever search changes. An outside reset such as the default onClear, which calls
    // onSearch(""), empties the field. Without this effect the field would keep its old text after
    // clearing.
    LaunchedEffect(search) {
        if (search.isEmpty()) state.clearText()
    }
    TopAppBar(
        title = {
            Surface(
                modifier = Modifier.offset(x = (-8).dp),
                shape = SearchBarDefaults.inputFieldShape,
                color = SearchBarDefaults.colors().containerColor,
                contentColor = contentColorFor(SearchBarDefaults.colors().containerColor),
                tonalElevation = SearchBarDefaults.TonalElevation,
                shadowElevation = SearchBarDefaults.ShadowElevation,
            ) {
                // With expanded fixed to false and a no-op onExpandedChange, the input stays a
                // plain field with no results dropdown. onSearch is also wired to the keyboard
                // search action.
                SearchBarDefaults.InputField(
                    state = state,
                    onSearch = onSearch,
                    expanded = false,
                    onExpandedChange = { },
                    placeholder = { Text(stringResource(R.string.text_enter_product_name)) },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null,
                        )
                    },
                    trailingIcon = {
                        if (search.isNotEmpty()) {
                            IconButton(onClick = onClear) {
                                Icon(
                                    painter = painterResource(R.drawable.vector_close),
                                    contentDescription = stringResource(R.string.text_clear_search),
                                )
                            }
                        }
                    },
                )
            }
        },
        actions = actions,
    )
}

@Composable
fun TopBarActions(
    isDefault: Boolean,
    setModifiable: () -> Unit,
    onSave: () -> Unit,
    onShowDialog: () -> Unit,
    onReloadImages: (() -> Unit)? = null,
    onDuplicate: (() -> Unit)? = null,
    onNavigate: (() -> Unit)? = null,
) = if (isDefault) {
    // The open flag exists only in the default branch and starts closed.
    var expanded by remember { mutableStateOf(false) }
    // The reminders button is drawn only when onNavigate is supplied.
    onNavigate?.let {
        FilledIconButton(
            onClick = it,
            shapes = IconButtonDefaults.shapes(),
        ) {
            Icon(
                painter = painterResource(R.drawable.vector_notification),
                contentDescription = stringResource(R.string.text_reminders),
            )
        }
    }
    IconButton(onClick = { expanded = !expanded }) {
        Icon(
            painter = painterResource(R.drawable.vector_vertical_menu),
            contentDescription = stringResource(R.string.text_menu),
        )
    }
    DropdownMenuPopup(
        expanded = expanded,
        onDismissRequest = { expanded = false },
    ) {
        // The arguments 0 and 1 mark this as the first of one group.
        DropdownMenuGroup(shapes = MenuDefaults.groupShape(0, 1)) {
            onDuplicate?.let {
                LocalDropDownItem(
                    R.string.text_to_duplicate, R.drawable.vector_duplicate,
                    MenuDefaults.leadingItemShape,
                ) {
                    it()
                    expanded = false
                }
            }
            // Edit gets the leading shape when it is the first row, which happens when no
            // duplicate callback is given. It calls setModifiable directly and does not reset
            // expanded, unlike the other rows.
            LocalDropDownItem(
                R.string.text_edit, R.drawable.vector_edit,
                if (onDuplicate == null) MenuDefaults.leadingItemShape
                else MenuDefaults.middleItemShape,
                setModifiable,
            )
            // Photo reloading is optional. Delete below always takes the trailing shape as the
            // last row.
            onReloadImages?.let {
                LocalDropDownItem(
                    R.string.text_download_photos, R.drawable.vector_download,
                    MenuDefaults.middleItemShape,
                ) {
                    it()
                    expanded = false
                }
            }
            LocalDropDownItem(
                R.string.text_delete, R.drawable.vector_delete,
                MenuDefaults.trailingItemShape,
            ) {
                // Deleting only calls onShowDialog and then closes the menu.
                onShowDialog()
                expanded = false
            }
        }
    }
} else {
    // Outside default mode, saving is the only action shown.
    OutlinedIconButton(onClick = onSave) {
        Icon(
            painter = painterResource(R.drawable.vector_done),
            contentDescription = stringResource(R.string.text_save),
        )
    }
}

/**
 * Menu label width is held between 112 and 280 dp.
 */
@Composable
private fun LocalDropDownItem(
    text: Int,
    icon: Int,
    shape: Shape,
    onClick: () -> Unit,
) = DropdownMenuItem(
    text = { Text(stringResource(text), Modifier.widthIn(112.dp, 280.dp)) },
    onClick = onClick, shape = shape,
    leadingIcon = { VectorIcon(icon) }
)
