package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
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
      composableLambdaInstance(579531706, false, @Composable fun RowScope.() {
        Text(stringResource(R.string.text_clear))
      }) as @Composable (RowScope.() -> Unit)

  /**
   * The integer passed with each lambda is its composition key and must stay unique within this
   * object; false marks the lambda as not tracked for restart.
   */
  internal val `lambda$-206296883`: @Composable (RowScope.() -> Unit) =
      composableLambdaInstance(-206296883, false, @Composable fun RowScope.() {
        Text(stringResource(R.string.text_cancel))
      }) as @Composable (RowScope.() -> Unit)

  /**
   * Label text comes from string resources, so it follows the device locale without code changes.
   */
  internal val `lambda$854811702`: @Composable (RowScope.() -> Unit) =
      composableLambdaInstance(854811702, false, @Composable fun RowScope.() {
        Text(stringResource(R.string.text_save))
      }) as @Composable (RowScope.() -> Unit)
}
