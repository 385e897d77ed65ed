/*
 * Turns off exit confirmation in settings and then presses back twice. The first back goes from
 * settings to the list. The second back finishes the activity without showing the exit dialog.
 */
package ru.cyvolor.homemedkit

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun exitsWithoutAskingOnceConfirmExitIsOff() {
        val activity = rule.activity
        rule.click("vector_settings")
        // The confirm-exit switch is the only toggleable node on the settings screen.
        rule.onNode(isToggleable()).performClick()
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("No medicines found").assertExists()
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        // Idling first lets any dialog compose, so its absence is not checked too early.
        rule.waitForIdle()
        rule.onNodeWithText("Exit the app?").assertDoesNotExist()
        assertTrue(activity.isFinishing)
    }
}
