package ru.cyvolor.homemedkit.data.model

import java.time.LocalDate
import ru.cyvolor.homemedkit.utils.enums.DoseType

/**
 * A stored medicine as the editor reads and writes it; id 0 is a new one.
 */
data class Medicine(
    val id: Long,
    val title: String,
    val form: String,
    val expDate: LocalDate,
    val amount: Int,
    val doseType: DoseType,
    val code: String,
    val kits: Set<Long>
)
