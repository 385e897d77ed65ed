/*
 * Holds the app-wide Database, built on first access and then reused.
 */
package ru.cyvolor.homemedkit

import android.app.Application
import ru.cyvolor.homemedkit.data.Database

class App : Application() {
    val database by lazy { Database(this) }
}
