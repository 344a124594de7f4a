/*
 * Shows the cloud sync screen from the values in AuthViewModel: signedIn, error and lastBackup.
 * When signed out, it offers a sign-in row that opens model.signInUrl() through an ACTION_VIEW
 * intent. When signed in, it offers upload, download and sign-out, and sign-out must first be
 * confirmed in a dialog. AuthItem draws each row and makes it clickable only when it is given a
 * handler.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.viewModels.AuthViewModel
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

@Composable
fun AuthScreen(model: AuthViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // Opens the sign-out dialog. Because it uses remember and not rememberSaveable, an open dialog
    // does not survive recreation of the activity.
    var exit by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.text_sync)) },
                navigationIcon = { IconButton(onBack) { VectorIcon(R.drawable.vector_arrow_back) } }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding)) {
            if (!model.signedIn) {
                // The header row also serves as the error line. Its supporting text appears only
                // while model.error is set, and the row has no click handler.
                AuthItem(R.string.text_pick_cloud_service, if (model.error) stringResource(R.string.text_error) else null)
                AuthItem(R.string.text_yandex, icon = R.drawable.vector_yandex) {
                    // The URL is opened by whichever app handles ACTION_VIEW, and this screen
                    // registers no result callback.
                    context.startActivity(Intent(Intent.ACTION_VIEW, model.signInUrl().toUri()))
                }
            } else {
                AuthItem(R.string.text_provider_is_yandex, icon = R.drawable.vector_yandex)
                // Without a lastBackup the row shows only its title. Otherwise the value fills the
                // text_data_in_cloud_desc format.
                AuthItem(R.string.text_data_in_cloud, model.lastBackup?.let { stringResource(R.string.text_data_in_cloud_desc, it) })
                // Upload and download are passed as method references and run on tap without a
                // confirmation.
                AuthItem(R.string.text_upload_to_cloud, icon = R.drawable.vector_upload, onClick = model::upload)
                AuthItem(R.string.text_download_from_cloud, icon = R.drawable.vector_download, onClick = model::download)
                // This row only raises the dialog; signOut runs from the dialog's confirm button.
                AuthItem(R.string.text_exit_cloud, icon = R.drawable.vector_logout) { exit = true }
            }
        }
    }

    if (exit) AlertDialog(
        onDismissRequest = { exit = false },
        confirmButton = { TextButton({ exit = false; model.signOut() }) { Text(stringResource(R.string.text_yes)) } },
        dismissButton = { TextButton({ exit = false }) { Text(stringResource(R.string.text_no)) } },
        text = { Text(stringResource(R.string.text_exit_cloud_desc)) }
    )
}

/**
 * title and icon are resource ids, while text arrives already resolved. With a null onClick the
 * row gets no clickable modifier, so information rows show no ripple.
 */
@Composable
private fun AuthItem(title: Int, text: String? = null, icon: Int? = null, onClick: (() -> Unit)? = null) = ListItem(
    headlineContent = { Text(stringResource(title)) },
    supportingContent = text?.let { { Text(it) } },
    leadingContent = icon?.let { { VectorIcon(it) } },
    modifier = if (onClick == null) Modifier else Modifier.clickable { onClick() }
)
