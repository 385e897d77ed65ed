package ru.cyvolor.homemedkit.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.cyvolor.homemedkit.ui.screens.SettingsScreen

/**
 * Both navigation arguments are ignored, so the settings screen reads nothing from the route.
 */
private val settingsScreenLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
    { _, _ -> SettingsScreen() }
