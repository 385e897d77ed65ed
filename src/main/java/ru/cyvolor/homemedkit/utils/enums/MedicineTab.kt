/*
 * Names the two tabs of the medicines view, a plain list and the groups.
 */
package ru.cyvolor.homemedkit.utils.enums

enum class MedicineTab {
    LIST, GROUPS
}
