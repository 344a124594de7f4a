package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Static cancel and save labels for the time picker, kept as single instances because they capture
 * no values.
 */
object ComposableSingletonsTimePickerDialog {
  /**
   * Cancel never calls onConfirm, so the picked time is dropped.
   */
  internal val textCancel: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_cancel))
      }

  /**
   * The Compose compiler keys this entry apart from the other entry in this object.
   */
  internal val textSave: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_save))
      }
}
