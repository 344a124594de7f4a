/*
 * Holds one shared composable lambda that draws the back-arrow vector icon, for reuse in icon
 * slots.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.runtime.Composable

import ru.cyvolor.homemedkit.R

internal object ComposableSingletonsIcon {
    val iconArrowBack: @Composable () -> Unit = {
        VectorIcon(R.drawable.vector_arrow_back)
    }
}
