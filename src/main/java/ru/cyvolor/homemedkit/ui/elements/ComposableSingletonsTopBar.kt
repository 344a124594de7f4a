/*
 * Holds shared composable lambdas for top-bar slots: vector icons, a search placeholder label and
 * an empty action row. Each is created once and reused, instead of a new lambda at each call site.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R

internal object ComposableSingletonsTopBar {
    /**
     * Draws nothing. It gives action slots typed with a RowScope receiver a filler that adds no
     * content.
     */
    val emptyActions: @Composable RowScope.() -> Unit = {
        // Пустое действие
    }

    val iconSearch: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_search)
    }

    val textEnterProductName: @Composable () -> Unit = {
        Text(stringResource(R.string.text_enter_product_name))
    }

    val iconClear: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_clear)
    }

    val iconNotification: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_notification)
    }

    val iconDropdownMore: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_dropdown_more)
    }

    val iconConfirm: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_confirm)
    }
}
