package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Shared save and cancel labels for the range picker; neither lambda captures state, which is why
 * one instance can serve every recomposition.
 */
@StabilityInferred(parameters = 0)
@Suppress("ktlint")
public object `ComposableSingletons$DateRangePickerKt` {
  internal val `lambda$1668474253`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_save))
      }

  /**
   * The Compose compiler gives each lambda here its own key, so the two never collide in composition.
   */
  internal val `lambda$2006761803`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_cancel))
      }
}
