/*
 * Holds fixed composable content blocks for the medicine screen as values of one object, so each
 * lambda is created once when the object initializes. The values are empty content, text labels
 * read from string resources, vector icons, and one snackbar drawn in the theme's error colors.
 * None holds state. Each reads the current theme or resources only when it runs inside a
 * composition.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

internal object ComposableSingletonsMedicineScreen {
    /**
     * These four values draw nothing and fill composable slots that need a value but no content.
     * The EmptyContent@ label only names the lambda and does not change its behavior.
     */
    internal val `lambda$881056370`: @Composable() () -> Unit = EmptyContent@{ }

    internal val `lambda$587732247`: @Composable() () -> Unit = EmptyContent@{ }

    internal val `lambda$2049919594`: @Composable() () -> Unit = EmptyContent@{ }

    internal val `lambda$_846094100`: @Composable() () -> Unit = EmptyContent@{ }

    /**
     * The SnackbarData is passed through unchanged, so the message, action and dismissal come from
     * the host state. Only the colors are overridden, pairing errorContainer with onErrorContainer
     * so the text stays readable.
     */
    internal val errorSnackbar: @Composable() (SnackbarData) -> Unit = { data: SnackbarData ->
        Snackbar(
            snackbarData = data,
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        )
    }

    internal val updateText: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.text_update))
    }

    internal val refreshIcon: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_refresh)
    }

    /**
     * The TextFieldLabelScope receiver lets this fit a text field's label slot. The body never
     * uses the scope.
     */
    internal val productNameLabel: @Composable() TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(R.string.text_medicine_product_name))
    }

    /**
     * The RowScope receivers on saveText, exitText and stayText match Material3 button content
     * slots. The scope is unused in each body.
     */
    internal val saveText: @Composable() RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_save))
    }

    internal val imagesText: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.text_images))
    }

    internal val deleteIcon: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_delete)
    }

    internal val setImageText: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.text_set_image))
    }

    /**
     * Both this icon and flashIcon force Color.White rather than a theme color, so they stay white
     * under any color scheme.
     */
    internal val backIcon: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_arrow_back, modifier = Modifier, color = Color.White)
    }

    internal val flashIcon: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_flash, modifier = Modifier, color = Color.White)
    }

    internal val exitText: @Composable() RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_exit))
    }

    internal val stayText: @Composable() RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_stay),
        )
    }

    /**
     * Unlike the other labels, which take the surrounding text style, this one sets bodyLarge
     * explicitly.
     */
    internal val notSavedText: @Composable() () -> Unit = {
        Text(
            text = stringResource(R.string.text_not_saved_medicine),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
