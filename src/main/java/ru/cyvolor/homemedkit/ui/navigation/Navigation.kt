/*
 * Builds the app's navigation graph: a NavHost that starts on the medicines list and also holds
 * the medicine, scanner and settings destinations. Most screens get callbacks that push a Screen's
 * route or pop the back stack.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import ru.cyvolor.homemedkit.ui.screens.MedicineScreen
import ru.cyvolor.homemedkit.ui.screens.MedicinesScreen
import ru.cyvolor.homemedkit.ui.screens.ScannerScreen
import ru.cyvolor.homemedkit.ui.screens.SettingsScreen

/**
 * SettingsScreen takes no arguments, so both the animation scope and the back stack entry are
 * ignored.
 */
private val settingsScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
    { _, _ -> SettingsScreen() }

@Composable
fun Navigation(navController: NavHostController = rememberNavController()) {
    // Screens pass a Screen rather than a raw route string.
    val navigate: (Screen) -> Unit = { navController.navigate(it.route) }
    NavHost(navController = navController, startDestination = Screen.Medicines.route) {
        composable(Screen.Medicines.route) { MedicinesScreen(onNavigate = navigate) }
        // Both query arguments are optional. For example, "medicine" alone gives id 0 and code "",
        // and "medicine?id=5" gives id 5 and code "".
        composable(
            route = "medicine?id={id}&code={code}",
            arguments = listOf(
                navArgument("id") { type = NavType.LongType; defaultValue = 0L },
                navArgument("code") { defaultValue = "" }
            )
        ) { MedicineScreen(onBack = { navController.popBackStack() }) }
        // Opening a medicine from here also pops the scanner off the stack. So Back from that
        // medicine returns to whatever was below the scanner.
        composable(Screen.Scanner.route) {
            ScannerScreen(
                // The scanner gives way to the medicine that it opens
                onNavigate = { navController.navigate(it.route) { popUpTo(Screen.Scanner.route) { inclusive = true } } },
                onBack = { navController.popBackStack() }
            )
        }
        composable(Screen.Settings.route, content = settingsScreenLambda)
    }
}
