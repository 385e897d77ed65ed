/*
 * Shows one settings row whose switch turns the exit confirmation on or off. The value is read
 * once into local Compose state, and each toggle writes both the stored preference and that state.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.utils.di.getPreferences

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen() {
    // Builds a new Preferences wrapper on each composition, but every wrapper reads the same
    // shared preferences file.
    val preferences = getPreferences()
    // The switch shows this remembered copy, not the file. If onCheckedChange only wrote the
    // preference, the switch would not move until the screen was composed again.
    var confirmExit by remember { mutableStateOf(preferences.confirmExit) }
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.text_settings)) }) }) { padding ->
        ListItem(
            modifier = Modifier.padding(padding),
            headlineContent = { Text(stringResource(R.string.text_confirm_exit)) },
            trailingContent = {
                Switch(
                    checked = confirmExit,
                    onCheckedChange = {
                        preferences.confirmExit = it
                        confirmExit = it
                    }
                )
            }
        )
    }
}
