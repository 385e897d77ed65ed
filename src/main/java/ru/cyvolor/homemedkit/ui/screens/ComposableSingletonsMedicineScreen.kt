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

/**
 * Holds composable lambdas that capture no state; as members of an object each is built once, so
 * every reference gets the same instance.
 */
internal object ComposableSingletonsMedicineScreen {
    /**
     * Draws nothing; fits a content slot that must be filled but should stay blank.
     */
    internal val `lambda$881056370`: @Composable() () -> Unit = EmptyContent@{ }

    internal val `lambda$587732247`: @Composable() () -> Unit = EmptyContent@{ }

    internal val `lambda$2049919594`: @Composable() () -> Unit = EmptyContent@{ }

    internal val `lambda$_846094100`: @Composable() () -> Unit = EmptyContent@{ }

    /**
     * The content color is the matching "on" color of the container, so the message stays readable
     * on the error background.
     */
    internal val `lambda$2100598597`: @Composable() (SnackbarData) -> Unit = { data: SnackbarData ->
        Snackbar(
            snackbarData = data,
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        )
    }

    /**
     * stringResource is resolved during composition, so the text follows the current locale.
     */
    internal val `lambda$_2101420312`: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.text_update))
    }

    internal val `lambda$_1094497623`: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_refresh)
    }

    /**
     * The TextFieldLabelScope receiver limits this lambda to a text field's label slot.
     */
    internal val `lambda$265274114`: @Composable() TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(R.string.text_medicine_product_name))
    }

    internal val `lambda$1459467742`: @Composable() RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_save))
    }

    internal val `lambda$_1504307483`: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.text_images))
    }

    internal val `lambda$876853206`: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_delete)
    }

    internal val `lambda$552859502`: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.text_set_image))
    }

    /**
     * The icon is always white, not theme-derived, so it looks the same in light and dark themes.
     */
    internal val `lambda$1124837937`: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_arrow_back, modifier = Modifier, color = Color.White)
    }

    internal val `lambda$342601832`: @Composable() () -> Unit = {
        VectorIcon(id = R.drawable.vector_flash, modifier = Modifier, color = Color.White)
    }

    internal val `lambda$_1151276417`: @Composable() RowScope.() -> Unit = {
        Text(text = stringResource(R.string.text_exit))
    }

    internal val `lambda$_1580934723`: @Composable() RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_stay),
        )
    }

    internal val `lambda$_1670608137`: @Composable() () -> Unit = {
        Text(
            text = stringResource(R.string.text_not_saved_medicine),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
