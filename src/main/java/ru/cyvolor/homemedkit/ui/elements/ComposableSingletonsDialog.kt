/*
 * Holds shared composable lambdas that show localized dialog labels; each one reads its string
 * resource only when composed, so the text follows the current locale.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R

internal object ComposableSingletonsDialog {
    /**
     * The RowScope receiver matches the content slot type of Material3 buttons.
     */
    val textSave: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_save))
    }

    val textClear: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_clear))
    }

    /**
     * This one has no receiver, so it fits plain composable slots rather than button content.
     */
    val textKitsGroup: @Composable () -> Unit = {
        Text(stringResource(R.string.preference_kits_group))
    }

    val textDelete: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_delete))
    }

    val textCancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_cancel))
    }
}
