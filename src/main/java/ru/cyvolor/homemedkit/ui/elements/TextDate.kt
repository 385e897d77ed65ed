/*
 * Draws a short label in the theme's primary color and titleSmall style, padded 16 dp at the sides
 * and 8 dp above and below.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A header over a part of a list.
 */
@Composable
fun TextDate(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall
    )
}
