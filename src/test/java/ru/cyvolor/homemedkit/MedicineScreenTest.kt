/*
 * Drives the medicine editor through the UI only. It opens the editor from the add menu, types
 * into fields found by their label text, saves, and then checks the list and the database. One
 * test creates a medicine and renames it. The other checks the validation messages and that a
 * rejected save stores nothing.
 */
package ru.cyvolor.homemedkit

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.utils.enums.Sorting

@RunWith(RobolectricTestRunner::class)
class MedicineScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The add button only reveals the barcode and pen buttons. The pen then opens an editor for a
     * new medicine.
     */
    private fun openNew() {
        rule.click("vector_add")
        rule.click("vector_pen")
    }

    /**
     * Finds a field by its label while the field is empty. Once a field has text, later steps find
     * it by its value instead.
     */
    private fun type(field: String, text: String) = rule.onNodeWithText(field).performTextInput(text)

    @Test
    fun addsAndEditsAMedicine() {
        openNew()
        type("Product name", "Aspirin")
        type("Form", "tablets 500 mg")
        type("Expiry date", "01.02.2030")
        type("Amount", "20")
        // Picks capsules as the dose unit, then opens the kit choice, ticks Travel and confirms
        // with OK.
        rule.onNodeWithText("capsules").performClick()
        rule.onNodeWithText("Kits").performClick()
        rule.onNodeWithText("Travel").performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Save").performClick()
        // The list row shows the amount followed by the chosen unit's text, so 20 and capsules
        // become "20 capsules".
        rule.onNodeWithText("20 capsules").assertIsDisplayed()
        rule.click("vector_group")
        rule.onNodeWithText("Travel").assertIsDisplayed()

        rule.onNodeWithText("Aspirin").performClick()
        rule.onNodeWithText("01.02.2030").assertIsDisplayed()
        rule.onNodeWithText("tablets 500 mg").assertIsDisplayed()
        // The name field is found by its current value, "Aspirin", and its whole text is replaced.
        rule.onNodeWithText("Aspirin").performTextReplacement("Aspirin C")
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Aspirin C").assertIsDisplayed()
        // onNodeWithText matches whole text by default, so "Aspirin C" does not count as
        // "Aspirin". This proves the old name is gone.
        rule.onNodeWithText("Aspirin").assertDoesNotExist()
        // Exactly one stored row proves that saving the edit updated the medicine instead of
        // adding a second one.
        assertEquals(1, database.medicines(Sorting.NAME_ASC).size)
    }

    @Test
    fun refusesAnEmptyNameOrAWrongDate() {
        openNew()
        type("Expiry date", "01.02.2030")
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Enter the product name").assertIsDisplayed()
        type("Product name", "Aspirin")
        // 30.02.2030 has the DD.MM.YYYY shape, but 30 February does not exist, so the date is
        // still refused.
        rule.onNodeWithText("01.02.2030").performTextReplacement("30.02.2030")
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Enter the expiry date as DD.MM.YYYY").assertIsDisplayed()
        // Neither of the refused saves reached the database.
        assertEquals(0, database.medicines(Sorting.NAME_ASC).size)
    }
}
