/*
 * Holds ready-made composable lambdas for icons, button labels and titles. Each one is built once,
 * when the object is first accessed, so every caller passes the same instance instead of creating
 * a new lambda on each recomposition. Label text is looked up through stringResource inside each
 * lambda, so it is resolved at composition time from the current resources. Lambdas with a
 * RowScope receiver fit row-scoped content slots such as button contents, and the plain ones fit
 * icon and title slots.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

// Shared icon and button-label lambdas used by the intakes screen.
object ComposableSingletons {
  internal val iconDateRange: @Composable () -> Unit = @Composable {
    VectorIcon(R.drawable.vector_date_range)
  }

  internal val iconAdd: @Composable () -> Unit = @Composable {
    VectorIcon(R.drawable.vector_add)
  }

  /**
   * The RowScope receiver means this can only be passed where a row-scoped lambda is expected,
   * unlike textEdit below, which takes no receiver.
   */
  internal val textCancel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val textGoTo: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_go_to))
  }

  internal val textEdit: @Composable () -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_edit))
  }

  /**
   * Shows the same cancel text as textCancel but is a separate instance, so changing one label
   * leaves the others as they are.
   */
  internal val scheduledCancel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val scheduledConfirm: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_confirm))
  }

  internal val newTakenCancel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val newTakenSave: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_save))
  }

  /**
   * Fixing the width to the outlined text field minimum width gives the title the same width as a
   * minimum-width outlined field.
   */
  internal val titleAdd: @Composable () -> Unit = @Composable {
    Text(
      text = stringResource(id = R.string.text_add),
      modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth),
    )
  }

  internal val takenCancel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val takenSave: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_save))
  }

  internal val titleEdit: @Composable () -> Unit = @Composable {
    Text(
      text = stringResource(id = R.string.text_edit),
      modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth),
    )
  }

  internal val intakeSave: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_save))
  }

  internal val intakeCancel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val deleteCancel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val deleteConfirm: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_confirm))
  }

  internal val deleteTitle: @Composable () -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_attention))
  }

  /**
   * The body text uses bodyLarge from the current MaterialTheme instead of whatever default style
   * the slot would apply.
   */
  internal val deleteText: @Composable () -> Unit = @Composable {
    Text(
      text = stringResource(id = R.string.text_confirm_deletion_int),
      style = MaterialTheme.typography.bodyLarge,
    )
  }
}
