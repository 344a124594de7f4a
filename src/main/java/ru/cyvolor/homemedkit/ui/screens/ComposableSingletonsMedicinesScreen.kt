/*
 * Holds medicines screen icons and labels as single shared composable lambdas, and each label
 * looks up its string resource at composition, so it follows the current locale.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

// Shared composable lambdas used by the medicines screen
object ComposableSingletonsMedicinesScreen {
  internal val iconEdit: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_edit)
  }

  internal val textScan: @Composable () -> Unit = {
    Text(stringResource(R.string.text_scan))
  }

  internal val iconScanner: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_scanner)
  }

  /**
   * Only this lambda takes a BoxScope receiver, so it fits Box-scoped slots and not plain () ->
   * Unit ones.
   */
  internal val iconFilter: @Composable BoxScope.() -> Unit = {
    VectorIcon(R.drawable.vector_filter)
  }

  internal val iconSort: @Composable () -> Unit = {
    VectorIcon(R.drawable.vector_sort)
  }

  internal val textAdd: @Composable () -> Unit = {
    Text(stringResource(R.string.text_add))
  }

  /**
   * It sets bodyLarge itself, while the other labels take whatever text style their slot provides.
   */
  internal val textExitApp: @Composable () -> Unit = {
    Text(stringResource(R.string.text_exit_app), style = MaterialTheme.typography.bodyLarge)
  }

  /**
   * The RowScope receivers let the yes and no labels serve as button content, for example dialog
   * actions.
   */
  internal val textYes: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_yes))
  }

  internal val textNo: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_no))
  }
}
