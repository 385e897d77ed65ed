/*
 * Checks the medicine list against three rows stored before each test. It covers the expiry and
 * stock flags, grouping by kit, case-insensitive search, the sort orders, a kit filter combined
 * with search and sort, the add menu and the exit dialog. shown states the whole visible set at
 * once, and top compares vertical positions to check order.
 */
package ru.cyvolor.homemedkit

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.utils.enums.Sorting

@RunWith(RobolectricTestRunner::class)
class MedicinesScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun storeMedicines() {
        // The kit ids follow the store helper: Aspirin is in Home only. bandage is in Home and
        // Travel and expired in 2020. Cough syrup is in Travel with an amount of 0.
        store("Aspirin", LocalDate.of(2030, 1, 1), 20, 1)
        store("bandage", LocalDate.of(2020, 1, 1), 5, 1, 2)
        store("Cough syrup", LocalDate.of(2031, 1, 1), 0, 2)
    }

    /**
     * Asserts each of the three titles as displayed if it is named, and absent otherwise, so one
     * call pins the whole visible list.
     */
    private fun shown(vararg titles: String) = listOf("Aspirin", "bandage", "Cough syrup").forEach {
        rule.onNodeWithText(it).run { if (it in titles) assertIsDisplayed() else assertDoesNotExist() }
    }

    /**
     * Returns the node's top edge in root coordinates. A smaller value means the node sits higher
     * on screen.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun listsRowsWithExpiryAndStock() {
        shown("Aspirin", "bandage", "Cough syrup")
        rule.onNodeWithText("01.01.2020").assertIsDisplayed()
        // Cough syrup's amount of 0 is shown with its stored unit, tablets.
        rule.onNodeWithText("0 tablets").assertIsDisplayed()
        val rows = database.medicines(Sorting.NAME_ASC).associateBy { it.title }
        // bandage expired on 2020-01-01, which has passed, so it is flagged. Cough syrup is out of
        // stock only because its amount is 0, while bandage has 5.
        assertTrue(rows.getValue("bandage").isExpired)
        assertFalse(rows.getValue("Aspirin").isExpired)
        assertFalse(rows.getValue("Cough syrup").inStock)
        assertTrue(rows.getValue("bandage").inStock)
    }

    @Test
    fun groupsByKit() {
        rule.click("vector_group")
        rule.onNodeWithText("Home").assertIsDisplayed()
        // No medicine is in Car, so that kit gets no header.
        rule.onNodeWithText("Car").assertDoesNotExist()
        // bandage is in Home and Travel: once under each, Travel after Home
        assertEquals(2, rule.onAllNodesWithText("bandage").fetchSemanticsNodes().size)
        // Aspirin belongs only to Home, so it sits below the Home header and above the Travel one.
        assertTrue(top("Home") < top("Aspirin") && top("Aspirin") < top("Travel"))
        // Switching back to the plain list removes the kit headers.
        rule.click("vector_list")
        rule.onNodeWithText("Home").assertDoesNotExist()
    }

    @Test
    fun searchesByTitleIgnoringCase() {
        rule.click("vector_search")
        // "BAND" is upper case yet matches "bandage", which shows that the search ignores case and
        // matches part of the title.
        rule.onNodeWithText("Search").performTextInput("BAND")
        shown("bandage")
        // Closing the search drops its text, so all three rows return.
        rule.click("vector_search")
        shown("Aspirin", "bandage", "Cough syrup")
    }

    @Test
    fun sorts() {
        // The default is name A to Z ignoring case. A case-sensitive order would put "Cough syrup"
        // before "bandage", because 'C' (67) sorts below 'b' (98).
        assertTrue(top("Aspirin") < top("bandage") && top("bandage") < top("Cough syrup"))
        rule.click("vector_sort")
        rule.onNodeWithText("Name, Z to A").performClick()
        assertTrue(top("Cough syrup") < top("bandage") && top("bandage") < top("Aspirin"))
        rule.click("vector_sort")
        rule.onNodeWithText("Expiry, soonest first").performClick()
        // Soonest expiry first gives 2020 (bandage), then 2030 (Aspirin), then 2031 (Cough syrup).
        assertTrue(top("bandage") < top("Aspirin") && top("Aspirin") < top("Cough syrup"))
    }

    @Test
    fun filtersByKitTogetherWithSearchAndSort() {
        // The kit filter button is inside the sort menu, so that menu is opened first.
        rule.click("vector_sort")
        rule.click("vector_filter")
        rule.onNodeWithText("Travel").performClick()
        rule.onNodeWithText("OK").performClick()
        // Filtering by Travel keeps bandage and Cough syrup and hides Aspirin, which is in Home
        // only.
        shown("bandage", "Cough syrup")
        rule.click("vector_sort")
        rule.onNodeWithText("Name, Z to A").performClick()
        assertTrue(top("Cough syrup") < top("bandage"))
        rule.click("vector_search")
        // "a" also matches Aspirin, ignoring case, but the Travel filter still hides it. Cough
        // syrup has no a, so only bandage stays.
        rule.onNodeWithText("Search").performTextInput("a")
        shown("bandage")
        rule.click("vector_search")
        rule.click("vector_sort")
        rule.click("vector_filter")
        // The search was already closed, so clearing the kit filter restores all three rows.
        rule.onNodeWithText("Clear").performClick()
        shown("Aspirin", "bandage", "Cough syrup")
    }

    @Test
    fun showsAndHidesTheAddButtons() {
        // The barcode and pen buttons appear only while the add menu is open, and a second click
        // on add closes it again.
        rule.icon("vector_barcode").assertDoesNotExist()
        rule.click("vector_add")
        rule.icon("vector_barcode").assertIsDisplayed()
        rule.icon("vector_pen").assertIsDisplayed()
        rule.click("vector_add")
        rule.icon("vector_pen").assertDoesNotExist()
    }

    @Test
    fun asksBeforeExit() {
        val activity = rule.activity
        // Back is sent through the dispatcher on the UI thread. With confirmation on, it opens the
        // exit dialog. Cancel closes the dialog and keeps the activity, and Exit finishes it.
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Exit the app?").assertDoesNotExist()
        assertFalse(activity.isFinishing)
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Exit").performClick()
        assertTrue(activity.isFinishing)
    }
}
