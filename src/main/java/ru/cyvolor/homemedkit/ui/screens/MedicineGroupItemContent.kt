/*
 * Draws one row of a grouped medicine list inside a lazy list item. It looks up the medicine by
 * index, shows it with item animation and adds a divider unless it is the group's last medicine.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.cyvolor.homemedkit.data.model.MedicineGrouped
import ru.cyvolor.homemedkit.data.model.MedicineList

private class MedicineGroupItemContent(
    private val items: List<MedicineList>,
    private val onNavigate: (MedicineList) -> Unit,
    private val group: MedicineGrouped,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // The index must be within items.
            val medicine = items[index]

            // The navigate action is remembered with onNavigate as its key. It is rebuilt only
            // when that callback changes.
            MedicineItem(
                medicine = medicine,
                modifier = Modifier.animateItem(),
                onNavigate = remember(onNavigate) { MedicineGroupNavigateAction(onNavigate) },
            )

            // No divider after the last entry of the group
            if (medicine != group.medicines.lastOrNull()) HorizontalDivider()
        }
    }
}
