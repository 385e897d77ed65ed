/*
 * Shows one string resource centered in a box sized by the caller's modifier.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun BoxWithEmptyListText(modifier: Modifier, @StringRes text: Int) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(stringResource(text))
    }
}
