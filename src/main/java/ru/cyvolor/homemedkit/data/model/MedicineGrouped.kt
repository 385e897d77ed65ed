/*
 * One kit with the listed medicines it holds, for the grouped tab.
 */
package ru.cyvolor.homemedkit.data.model

data class MedicineGrouped(val kit: Kit, val medicines: List<MedicineList>)
