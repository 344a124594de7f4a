package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

/**
 * Holds the dialog's fixed button labels as single shared lambdas, so each recomposition reuses
 * one instance instead of building a new one.
 */
@StabilityInferred(parameters = 0)
@Suppress("ktlint")
public object `ComposableSingletons$DatePickerKt` {
  internal val `lambda$579531706`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_clear))
      }

  /**
   * The Compose compiler gives each lambda its own composition key, unique within this object (a
   * RowScope label put in composableLambdaInstance by hand throws: its block is taken for a Function2).
   */
  internal val `lambda$-206296883`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_cancel))
      }

  /**
   * Label text comes from string resources, so it follows the device locale without code changes.
   */
  internal val `lambda$854811702`: @Composable (RowScope.() -> Unit) =
      @Composable {
        Text(stringResource(R.string.text_save))
      }
}
