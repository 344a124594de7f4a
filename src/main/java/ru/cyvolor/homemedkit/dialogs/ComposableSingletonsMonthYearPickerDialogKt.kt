package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

/**
 * Groups the static arrow icons and button labels of the month-year dialog; none of them read
 * outside state, so each is built once and reused.
 */
@StabilityInferred(parameters = 0)
@Suppress("ktlint")
public object `ComposableSingletons$MonthYearPickerDialogKt` {
  /**
   * Both arrows use the same 36 dp size; changing only one would make the pair look uneven.
   */
  internal val `lambda$871017700`: @Composable (() -> Unit) =
      composableLambdaInstance(871017700, false, @Composable {
        VectorIcon(drawable = R.drawable.vector_keyboard_arrow_left, modifier = Modifier.size(36.dp))
      }) as @Composable (() -> Unit)

  internal val `lambda$-1137362981`: @Composable (() -> Unit) =
      composableLambdaInstance(-1137362981, false, @Composable {
        VectorIcon(drawable = R.drawable.vector_keyboard_arrow_right,
            modifier = Modifier.size(36.dp))
      }) as @Composable (() -> Unit)

  /**
   * Cancel and save reuse the shared string resources, so they match the wording of the other
   * pickers.
   */
  internal val `lambda$-2041291653`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_cancel))
      }

  internal val `lambda$-584045134`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_save))
      }
}
