/*
 * Holds the fixed pieces of the scanner screen as ready composable lambdas: an error-colored
 * snackbar, two icons, and the texts of buttons and messages. None of them captures anything, so
 * one instance serves every use, and the screen passes them straight into slot parameters.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

// Shared composable lambdas used by the scanner screen, each wrapped once with a fixed group key
@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object ComposableSingletonsScannerScreen {
    /**
     * The key passed with each lambda must stay unique within this object, and false means the
     * lambda is not tracked because it captures nothing. Held here, each instance is built once
     * and reused on every recomposition.
     */
    internal val errorSnackbar: @Composable (SnackbarData) -> Unit =
        composableLambdaInstance(
            -762800732,
            false,
            @Composable { it: SnackbarData ->
                Snackbar(
                    snackbarData = it,
                    containerColor = MaterialTheme.colorScheme.errorContainer,
                    contentColor = MaterialTheme.colorScheme.onErrorContainer,
                )
            },
        ) as @Composable (SnackbarData) -> Unit

    /**
     * Takes no receiver, so it fits a plain icon slot. VectorIcon tags it "vector_flash" for
     * tests.
     */
    internal val flashIcon: @Composable () -> Unit =
        composableLambdaInstance(
            2017338206,
            false,
            @Composable {
                // The tint is fixed to white and does not follow the theme's color scheme.
                VectorIcon(
                    id = R.drawable.vector_flash,
                    modifier = Modifier,
                    color = Color.White,
                )
            },
        ) as @Composable () -> Unit

    /**
     * The RowScope receiver lets these labels fill slots whose content runs inside a row. The cast
     * back to the typed function is unchecked, which the suppression above allows.
     */
    internal val exitText: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            421310368,
            false,
            @Composable fun RowScope.() {
                // stringResource resolves when composed, so the label follows the current locale
                // even though the lambda itself is built once.
                Text(text = stringResource(R.string.text_exit))
            },
        ) as @Composable RowScope.() -> Unit

    internal val grantText: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            2143646867,
            false,
            @Composable fun RowScope.() {
                // Text given no style or color takes them from LocalTextStyle and
                // LocalContentColor, as set by the slot it is placed in.
                Text(text = stringResource(R.string.text_grant))
            },
        ) as @Composable RowScope.() -> Unit

    /**
     * yesText and noText have the same shape, so either can go wherever the other fits.
     */
    internal val yesText: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            1739224743,
            false,
            @Composable fun RowScope.() {
                Text(text = stringResource(R.string.text_yes))
            },
        ) as @Composable RowScope.() -> Unit

    internal val noText: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            1154453093,
            false,
            @Composable fun RowScope.() {
                Text(text = stringResource(R.string.text_no))
            },
        ) as @Composable RowScope.() -> Unit

    /**
     * Unlike flashIcon, this takes VectorIcon's defaults, so its tint follows LocalContentColor
     * wherever it is placed.
     */
    internal val infoIcon: @Composable () -> Unit =
        composableLambdaInstance(
            1462419809,
            false,
            @Composable {
                VectorIcon(R.drawable.vector_info)
            },
        ) as @Composable () -> Unit

    /**
     * Takes no receiver, so this text suits a plain composable slot rather than a row-scoped one.
     */
    internal val connectionErrorText: @Composable () -> Unit =
        composableLambdaInstance(
            1170033984,
            false,
            @Composable {
                Text(text = stringResource(R.string.text_connection_error))
            },
        ) as @Composable () -> Unit

    /**
     * Although it is built once like the rest, this label still reads the theme's typography when
     * composed, so it follows the active MaterialTheme.
     */
    internal val manualAddText: @Composable () -> Unit =
        composableLambdaInstance(
            877648159,
            false,
            @Composable {
                // bodyLarge is set here, while the other labels use the default text style.
                Text(
                    text = stringResource(R.string.manual_add),
                    style = MaterialTheme.typography.bodyLarge,
                )
            },
        ) as @Composable () -> Unit

    internal val grantFullPermissionText: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            1582026999,
            false,
            @Composable fun RowScope.() {
                Text(text = stringResource(R.string.text_permission_grant_full))
            },
        ) as @Composable RowScope.() -> Unit
}
