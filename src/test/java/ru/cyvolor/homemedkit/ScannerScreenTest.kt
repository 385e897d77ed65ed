/*
 * Exercises the scanner flow with Robolectric standing in for the camera. Each scan opens the add
 * menu if needed and taps the barcode button. It then checks that the started intent targets
 * CaptureActivity and feeds back the result that activity would return. The tests cover adding an
 * unknown code, reopening it by that code, and backing out by No or by cancelling.
 */
package ru.cyvolor.homemedkit

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera is a device: each test answers the started scan as CaptureActivity would.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A null code answers as a cancelled scan. Any other value answers as a successful scan of
     * that code.
     */
    private fun scan(code: String?) {
        // The add buttons stay open after a scan
        if (rule.onAllNodes(hasTestTag("vector_barcode"), true).fetchSemanticsNodes().isEmpty()) rule.click("vector_add")
        rule.click("vector_barcode")
        // Waiting for idle lets the screen's LaunchedEffect start the scan before the started
        // intent is read.
        rule.waitForIdle()
        val shadow = shadowOf(rule.activity)
        // Robolectric removes the intent from its queue as it returns it, so each scan reads only
        // its own launch.
        val intent = shadow.nextStartedActivityForResult.intent
        assertEquals(CaptureActivity::class.java.name, intent.component?.className)
        // The result reaches the launcher's callback, which updates Compose state, so it is
        // delivered on the UI thread.
        rule.runOnUiThread {
            if (code == null) shadow.receiveResult(intent, Activity.RESULT_CANCELED, null)
            else shadow.receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        }
    }

    @Test
    fun addsAnUnknownCodeByHandThenOpensIt() {
        scan("4601234567890")
        rule.onNodeWithText("Yes").performClick()
        rule.onNodeWithText("Product name").performTextInput("Aspirin")
        rule.onNodeWithText("Expiry date").performTextInput("01.02.2030")
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Aspirin").assertIsDisplayed()
        // In the empty database the first saved medicine gets id 1, and findByCode returns that id
        // for the stored code.
        assertEquals(1L, database.findByCode("4601234567890"))

        // The second scan of the same code finds the stored row. It opens the filled editor
        // directly, with no dialog.
        scan("4601234567890")
        rule.onNodeWithText("01.02.2030").assertIsDisplayed()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Aspirin").assertIsDisplayed()
    }

    @Test
    fun returnsToTheListOnNoOrCancel() {
        scan("123")
        // No returns to the still empty list. A cancelled scan then also returns to the list.
        rule.onNodeWithText("No").performClick()
        rule.onNodeWithText("No medicines found").assertIsDisplayed()
        scan(null)
        rule.onNodeWithText("No medicines found").assertIsDisplayed()
    }
}
