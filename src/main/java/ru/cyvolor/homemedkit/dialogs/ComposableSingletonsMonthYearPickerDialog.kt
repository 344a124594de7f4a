/*
 * Holds two arrow icons and two text labels as object-level composable values, each built once and
 * shared rather than recreated per composition.
 */
package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

object ComposableSingletonsMonthYearPickerDialog {
  internal val iconArrowLeft: @Composable (() -> Unit) =
      @Composable {
        // Sized 36 dp, the same as the right arrow, so the pair matches.
        VectorIcon(drawable = R.drawable.vector_keyboard_arrow_left, modifier = Modifier.size(36.dp))
      }

  internal val iconArrowRight: @Composable (() -> Unit) =
      @Composable {
        VectorIcon(drawable = R.drawable.vector_keyboard_arrow_right,
            modifier = Modifier.size(36.dp))
      }

  /**
   * Label text is looked up at each composition.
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
