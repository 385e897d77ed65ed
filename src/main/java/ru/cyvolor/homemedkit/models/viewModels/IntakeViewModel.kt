/*
 * Keeps one intake being entered in a state flow and writes it through the app's Database. Events
 * replace single fields. add inserts the intake and records the id it gets, after which update
 * rewrites that same row. Both read the state as it stands when called and end editing, which
 * setEditing turns back on.
 */
package ru.cyvolor.homemedkit.models.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.cyvolor.homemedkit.App
import ru.cyvolor.homemedkit.models.events.IntakeEvent

/**
 * [id] is 0 until the intake is stored.
 */
data class IntakeState(
    val id: Long = 0L,
    val medicineId: Long = 0L,
    val amount: String = "",
    val time: String = "",
    val isEditing: Boolean = false
)

class IntakeViewModel(application: Application) : AndroidViewModel(application) {
    private val database = getApplication<App>().database
    private val _state = MutableStateFlow(IntakeState())
    val state = _state.asStateFlow()

    fun onEvent(event: IntakeEvent) = _state.update {
        when (event) {
            is IntakeEvent.SetMedicine -> it.copy(medicineId = event.id)
            is IntakeEvent.SetAmount -> it.copy(amount = event.amount)
            is IntakeEvent.SetTime -> it.copy(time = event.time)
        }
    }

    fun add() = with(_state.value) {
        // Amount text that is not a whole Int, such as "abc" or "1.5", is stored as 0.
        val id = database.addIntake(medicineId, amount.toIntOrNull() ?: 0, time)
        _state.update { it.copy(id = id, isEditing = false) }
    }

    fun update() = with(_state.value) {
        database.updateIntake(id, medicineId, amount.toIntOrNull() ?: 0, time)
        _state.update { it.copy(isEditing = false) }
    }

    fun setEditing() = _state.update { it.copy(isEditing = true) }
}
