/*
 * Works as a (MedicineList) -> Unit value whose invoke hands its argument straight to the wrapped
 * callback, adding nothing.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.data.model.MedicineList

/**
 * Passes the tapped medicine on to onNavigate.
 */
internal class MedicineNavigateAction(
    private val onNavigate: (MedicineList) -> Unit
) : (MedicineList) -> Unit {
    override fun invoke(p1: MedicineList) {
        onNavigate(p1)
    }
}
