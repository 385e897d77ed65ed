/*
 * Holds seven prebuilt composable lambdas for the medicines screen: four draw a vector icon from a
 * drawable resource and three show a localized string as Text. Each lambda is built once, when the
 * object is first used, so every caller that passes one as slot content gets the same instance on
 * every recomposition. The @JvmField vars appear to Java as plain static fields; nothing here
 * reassigns them.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

// Shared, non-capturing composable lambdas used by the medicines screen
object ComposableSingletonsMedicinesScreen {
    /**
     * Each key is a fixed group key. Passing false means the instance is not tracked, which
     * fits because the body captures no state.
     */
    @JvmField
    var sortIcon =
        composableLambdaInstance(
            -1723921760, false,
            @Composable {
                VectorIcon(R.drawable.vector_sort)
            }
        )

    /**
     * The lambda takes a BoxScope argument and ignores it, so it fits a slot typed with that
     * parameter, while the other icons take none.
     */
    @JvmField
    var filterIcon =
        composableLambdaInstance(
            1889792259, false,
            @Composable { _: BoxScope ->
                VectorIcon(R.drawable.vector_filter)
            }
        )

    @JvmField
    var scannerIcon =
        composableLambdaInstance(
            -712801810, false,
            @Composable {
                VectorIcon(R.drawable.vector_scanner)
            }
        )

    @JvmField
    var editIcon =
        composableLambdaInstance(
            -1567702939, false,
            @Composable {
                VectorIcon(R.drawable.vector_edit)
            }
        )

    /**
     * Takes an unused RowScope argument, like noText, and renders the string with the default text
     * style.
     */
    @JvmField
    var yesText =
        composableLambdaInstance(
            1691942517, false,
            @Composable { _: RowScope ->
                Text(
                    stringResource(R.string.text_yes)
                )
            }
        )

    @JvmField
    var noText =
        composableLambdaInstance(
            -1741191177, false,
            @Composable { _: RowScope ->
                Text(
                    stringResource(R.string.text_no)
                )
            }
        )

    @JvmField
    var exitAppText =
        composableLambdaInstance(
            -980553475, false,
            @Composable {
                // Unlike yesText and noText, this sets bodyLarge from the MaterialTheme in effect
                // where it is composed.
                Text(
                    stringResource(R.string.text_exit_app),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        )
}
