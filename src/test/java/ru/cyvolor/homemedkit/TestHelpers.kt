/*
 * Helpers shared by the UI tests. database reaches the app's database through the test
 * application, and store saves a medicine without the UI. icon and click find buttons by the test
 * tag on their icon.
 */
package ru.cyvolor.homemedkit

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import ru.cyvolor.homemedkit.data.model.Medicine
import ru.cyvolor.homemedkit.utils.enums.DoseType

/**
 * This getter runs on each use, so it always reads the application of the test that is currently
 * running.
 */
val database get() = ApplicationProvider.getApplicationContext<App>().database

/**
 * Stores a medicine as the editor would; kits are the default kits' ids (1 Home, 2 Travel, 3 Car).
 */
fun store(title: String, expDate: LocalDate, amount: Int = 10, vararg kits: Long, code: String = "") =
    database.save(Medicine(0, title, "pills", expDate, amount, DoseType.TABLETS, code, kits.toSet()))

/**
 * The button that shows the icon of this drawable name.
 */
fun SemanticsNodeInteractionsProvider.icon(name: String): SemanticsNodeInteraction =
    onNode(hasClickAction() and hasAnyDescendant(hasTestTag(name)), useUnmergedTree = true)

/**
 * performClick fails unless exactly one button matches the name.
 */
fun SemanticsNodeInteractionsProvider.click(name: String) = icon(name).performClick()
