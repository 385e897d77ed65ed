/*
 * Lists the app's navigation destinations, each holding the route used to reach it. Medicine
 * builds its route from its fields, with Uri.encode escaping characters such as & or spaces in the
 * code.
 */
package ru.cyvolor.homemedkit.ui.navigation

import android.net.Uri

sealed class Screen(val route: String) {
    data object Medicines : Screen("medicines")
    data object Scanner : Screen("scanner")
    data object Settings : Screen("settings")

    /**
     * A stored medicine, or with id 0 a new one that keeps the scanned [code].
     */
    data class Medicine(val id: Long = 0L, val code: String = "") :
        Screen("medicine?id=$id&code=${Uri.encode(code)}")
}
