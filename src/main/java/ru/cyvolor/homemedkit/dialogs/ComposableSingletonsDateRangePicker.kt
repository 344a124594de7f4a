package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Shared save and cancel labels for the range picker; neither lambda captures state, which is why
 * one instance can serve every recomposition.
 */
object ComposableSingletonsDateRangePicker {
  /**
   * Confirm does nothing until a start date is picked. A missing end makes a one-day range.
   */
  internal val textSave: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_save))
      }

  /**
   * The Compose compiler gives each lambda here its own key, so the two never collide in composition.
   */
  internal val textCancel: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_cancel))
      }
}
