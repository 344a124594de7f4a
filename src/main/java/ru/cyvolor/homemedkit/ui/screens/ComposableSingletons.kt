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
  /**
   * Kept as fields of an object so each lambda is a single stable instance across recompositions,
   * letting Compose skip callers that receive it unchanged.
   */
  internal val lambda_1: @Composable () -> Unit = @Composable {
    VectorIcon(R.drawable.vector_date_range)
  }

  internal val lambda_2: @Composable () -> Unit = @Composable {
    VectorIcon(R.drawable.vector_add)
  }

  /**
   * The RowScope receiver matches the Material3 button content slot type. The receiver-less
   * lambdas fit plain slots such as icons or dialog titles.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = @Composable {
    // stringResource is read during composition, so the label follows the current locale and
    // configuration.
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_go_to))
  }

  internal val lambda_5: @Composable () -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_edit))
  }

  internal val lambda_6: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val lambda_7: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_confirm))
  }

  internal val lambda_8: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val lambda_9: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_save))
  }

  internal val lambda_11: @Composable () -> Unit = @Composable {
    // The width is pinned to the outlined text field's minimum width, so it does not vary with the
    // length of the text.
    Text(
      text = stringResource(id = R.string.text_add),
      modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth),
    )
  }

  internal val lambda_12: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val lambda_13: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_save))
  }

  internal val lambda_14: @Composable () -> Unit = @Composable {
    Text(
      text = stringResource(id = R.string.text_edit),
      modifier = Modifier.width(OutlinedTextFieldDefaults.MinWidth),
    )
  }

  internal val lambda_15: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_save))
  }

  internal val lambda_16: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val lambda_17: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_cancel))
  }

  internal val lambda_18: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_confirm))
  }

  internal val lambda_19: @Composable () -> Unit = @Composable {
    Text(text = stringResource(id = R.string.text_attention))
  }

  internal val lambda_20: @Composable () -> Unit = @Composable {
    // The explicit bodyLarge style replaces whatever text style the enclosing slot provides.
    Text(
      text = stringResource(id = R.string.text_confirm_deletion_int),
      style = MaterialTheme.typography.bodyLarge,
    )
  }
}
