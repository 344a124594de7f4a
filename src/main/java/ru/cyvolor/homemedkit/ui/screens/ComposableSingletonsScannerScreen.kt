/*
 * Keeps the scanner screen's reusable composable lambdas as top-level values: an error-coloured
 * snackbar, two icons and several text labels read from string resources. Since each is a single
 * shared instance, callers can pass it into a slot parameter without building a new lambda.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

/**
 * Shows the host-supplied SnackbarData using the theme's error container colours instead of the
 * default snackbar colours.
 */
internal val errorSnackbar: @Composable (SnackbarData) -> Unit = { data ->
    Snackbar(
        snackbarData = data,
        containerColor = MaterialTheme.colorScheme.errorContainer,
        contentColor = MaterialTheme.colorScheme.onErrorContainer
    )
}

/**
 * The tint is fixed white, so it does not change with the theme.
 */
internal val flashIcon: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_flash, Modifier, Color.White)
}

/**
 * The RowScope receiver matches the content slot type of Material buttons.
 */
internal val exitButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_exit))
}

internal val grantButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_grant))
}

internal val yesButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_yes))
}

internal val noButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_no))
}

internal val connectionErrorText: @Composable () -> Unit = {
    Text(stringResource(R.string.text_connection_error))
}

/**
 * With only the drawable given, VectorIcon's default modifier and tint apply.
 */
internal val infoIcon: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_info)
}

internal val manualAddText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.manual_add),
        style = MaterialTheme.typography.bodyLarge,
    )
}

internal val permissionGrantText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_permission_grant_full))
}
