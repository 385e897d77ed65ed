/*
 * Launches MainActivity under Robolectric and checks the first screen: the four toolbar buttons,
 * and the empty-list message when nothing is stored. It then dumps the semantics tree for
 * inspection.
 */
package ru.cyvolor.homemedkit

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app; run alone, it prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheMedicinesScreen() {
        // icon matches a clickable node that has a descendant carrying the drawable's test tag.
        // Each check therefore proves that a working button exists, not just the image.
        listOf("vector_search", "vector_sort", "vector_group", "vector_add").forEach {
            rule.icon(it).assertIsDisplayed()
        }
        rule.onNodeWithText("No medicines found").assertIsDisplayed()
        // Prints the full unmerged semantics tree, with no depth limit, to standard output. This
        // line asserts nothing.
        println(rule.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE))
    }
}
