/*
 * Draws a drawable resource as an icon with no content description, tinted by default with the
 * surrounding content color.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

/**
 * The drawable tinted with [color]; its resource name is its test tag.
 */
@Composable
fun VectorIcon(
    @DrawableRes id: Int,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current
) {
    // getResourceEntryName gives the bare name, e.g. R.drawable.vector_info is tagged
    // "vector_info", so tests can find icons by drawable.
    Icon(
        painter = painterResource(id),
        contentDescription = null,
        modifier = modifier.testTag(LocalContext.current.resources.getResourceEntryName(id)),
        tint = color
    )
}
