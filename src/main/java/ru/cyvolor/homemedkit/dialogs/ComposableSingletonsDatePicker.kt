/*
 * Keeps three text lambdas as object-level values, so each is built once and shared instead of
 * recreated per composition.
 */
package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

object ComposableSingletonsDatePicker {
  /**
   * The RowScope receiver lets it fill slots typed RowScope.() -> Unit.
   */
  internal val textClear: @Composable (RowScope.() -> Unit) =
      @Composable {
        // Text is resolved at each composition, not when the object loads.
        Text(stringResource(R.string.text_clear))
      }

  /**
   * The Compose compiler gives each lambda its own composition key, unique within this object.
   */
  internal val textCancel: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_cancel))
      }

  internal val textSave: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_save))
      }
}
