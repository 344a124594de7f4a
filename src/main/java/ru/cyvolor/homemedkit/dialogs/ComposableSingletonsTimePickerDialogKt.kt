package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Static cancel and save labels for the time picker, kept as single instances because they capture
 * no values.
 */
@StabilityInferred(parameters = 0)
@Suppress("ktlint")
public object `ComposableSingletons$TimePickerDialogKt` {
  internal val `lambda$2121515351`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_cancel))
      }

  /**
   * The Compose compiler keys this entry apart from the other entry in this object.
   */
  internal val `lambda$-1690011634`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_save))
      }
}
