/*
 * Lists the units that a medicine's amount is counted in, each with the string resource shown
 * after the amount. Renaming a constant would break rows already stored.
 */
package ru.cyvolor.homemedkit.utils.enums

import androidx.annotation.StringRes
import ru.cyvolor.homemedkit.R

/**
 * Stored by name.
 */
enum class DoseType(@StringRes val title: Int) {
    TABLETS(R.string.dose_tablets),
    CAPSULES(R.string.dose_capsules),
    MILLILITRES(R.string.dose_ml),
    DROPS(R.string.dose_drops),
    PIECES(R.string.dose_pieces)
}
