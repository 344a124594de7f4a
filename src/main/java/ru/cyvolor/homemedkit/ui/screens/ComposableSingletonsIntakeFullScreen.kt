/*
 * Keeps intake labels and a time icon as composable lambdas created once, so every caller passes
 * the same instance as slot content.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

// Shared composable lambdas used by the intake full screen
object ComposableSingletonsIntakeFullScreen {
  /**
   * The RowScope receiver lets this label, like the other two text lambdas, serve as Row-scoped
   * content such as Material3 button content.
   */
  internal val textNotTaken: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.intake_text_not_taken))
  }

  /**
   * The tint is read from the current MaterialTheme at composition, so the icon contrasts with an
   * errorContainer background.
   */
  internal val iconTime: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_time, tint = MaterialTheme.colorScheme.onErrorContainer)
  }

  internal val textTaken: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.intake_text_taken))
  }

  internal val textTakeAll: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_action_intake_all_accept))
  }
}
