package ru.cyvolor.homemedkit.data.model

import androidx.annotation.StringRes

/**
 * One row of the medicines list.
 */
data class MedicineList(
    val id: Long,
    val title: String,
    val formName: String,
    val expDateS: String,
    val prodAmount: Int,
    @StringRes val doseType: Int,
    val image: String,
    val isExpired: Boolean,
    val inStock: Boolean
)
