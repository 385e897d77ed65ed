/*
 * Draws one row of a flat medicine list inside a lazy list item. It looks up the medicine by index
 * in items, shows it with item animation and adds a divider after every row but the last.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.cyvolor.homemedkit.data.model.MedicineList

private class MedicineListItemContent(
    private val items: List<MedicineList>,
    private val onNavigate: (MedicineList) -> Unit,
    private val medicines: List<MedicineList>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // The index must be within items.
            val medicine = items[index]

            MedicineItem(
                medicine = medicine,
                modifier = Modifier.animateItem(),
                onNavigate = remember(onNavigate) { MedicineNavigateAction(onNavigate) }
            )

            // No divider after the last entry of the list
            if (medicine != medicines.lastOrNull()) HorizontalDivider()
        }
    }
}
