/*
 * Renders a date string as a full-width header row that fills itself with the theme background
 * colour, using fixed padding and the emphasized medium title style.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TextDate(date: String) {
    Text(
        text = date,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.background
            )
            .padding(vertical = 12.dp, horizontal = 16.dp),
        style = MaterialTheme.typography.titleMediumEmphasized,
    )
}
