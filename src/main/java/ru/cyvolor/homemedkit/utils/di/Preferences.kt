/*
 * Wraps the app-private "preferences" SharedPreferences file, where confirmExit maps to one
 * boolean key. getPreferences builds the wrapper from the composition's context.
 */
package ru.cyvolor.homemedkit.utils.di

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

class Preferences(context: Context) {
    private val preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * Reads true when the key was never written, so exit confirmation starts enabled. The setter
     * uses apply, which commits to disk asynchronously.
     */
    var confirmExit: Boolean
        get() = preferences.getBoolean(CONFIRM_EXIT, true)
        set(value) = preferences.edit().putBoolean(CONFIRM_EXIT, value).apply()

    private companion object {
        const val CONFIRM_EXIT = "confirm_exit"
    }
}

@Composable
fun getPreferences() = Preferences(LocalContext.current)
