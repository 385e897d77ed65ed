/*
 * Defines the sort choices offered for the medicine list, each with its menu label.
 */
package ru.cyvolor.homemedkit.utils.enums

import androidx.annotation.StringRes
import ru.cyvolor.homemedkit.R

/**
 * [order] is the ORDER BY clause of the medicines query.
 */
enum class Sorting(@StringRes val title: Int, val order: String) {
    NAME_ASC(R.string.sort_name_asc, "title COLLATE NOCASE ASC"),
    NAME_DESC(R.string.sort_name_desc, "title COLLATE NOCASE DESC"),
    /**
     * Medicines with the same expiry date fall back to a case-insensitive order by title, so their
     * order does not depend on how rows were stored.
     */
    EXP_ASC(R.string.sort_exp_asc, "exp_date ASC, title COLLATE NOCASE"),
    EXP_DESC(R.string.sort_exp_desc, "exp_date DESC, title COLLATE NOCASE")
}
