/*
 * Two decorative image composables with no content description: one draws a bundled drawable by
 * resource id, the other loads any model through Coil and shows a fixed drawable when loading
 * fails.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import ru.cyvolor.homemedkit.R

@Composable
fun Image(
    image: Int,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    // Turns the id into a painter and passes every other argument through unchanged.
    Image(
        painter = painterResource(id = image),
        modifier = modifier,
        contentDescription = null,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}

@Composable
fun MedicineImage(
    image: Any?,
    modifier: Modifier = Modifier,
    editable: Boolean = false
) {
    // A model that fails to load shows the unknown-type drawable instead.
    AsyncImage(
        model = image,
        contentDescription = null,
        error = painterResource(R.drawable.vector_type_unknown),
        modifier = modifier
            .graphicsLayer {
                // Dims the whole layer, including the error drawable, to 40% opacity in editable
                // mode.
                alpha = if (editable) 0.4f else 1f
            }
    )
}
