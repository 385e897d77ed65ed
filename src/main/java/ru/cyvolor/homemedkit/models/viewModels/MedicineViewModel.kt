/*
 * Loads one medicine into editable text fields and, on save, checks them and converts them back
 * into a Medicine for Database.save. The first state is read from the database in the constructor,
 * and the kit list is read once when the model is made.
 */
package ru.cyvolor.homemedkit.models.viewModels

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.cyvolor.homemedkit.App
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.Database.Companion.DATE_FORMAT
import ru.cyvolor.homemedkit.data.model.Medicine
import ru.cyvolor.homemedkit.utils.enums.DoseType

/**
 * The editor's fields as typed.
 */
data class MedicineState(
    val title: String = "",
    val form: String = "",
    val expDate: String = "",
    val amount: String = "",
    val doseType: DoseType = DoseType.TABLETS,
    val kits: Set<Long> = emptySet(),
    val code: String = "",
    val showKits: Boolean = false
)

/**
 * Edits the medicine of the route's "id" (0: a new one, with the route's "code").
 */
class MedicineViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    private val database = getApplication<App>().database
    /**
     * A missing id counts as 0, the new-medicine id. When medicine finds no row, the state starts
     * blank except for the route's code.
     */
    private val id = handle["id"] ?: 0L
    private val _state = MutableStateFlow(
        database.medicine(id)?.run {
            MedicineState(title, form, expDate.format(DATE_FORMAT), amount.toString(), doseType, kits, code)
        } ?: MedicineState(code = handle["code"] ?: "")
    )
    val state = _state.asStateFlow()
    val kits = database.kits()

    fun update(change: (MedicineState) -> MedicineState) = _state.update(change)

    /**
     * Stores the medicine and returns null, or returns why it can't be stored.
     */
    @StringRes
    fun save(): Int? {
        // Checks run in order, so a blank title is reported as error_title even when the date
        // would also fail.
        val state = _state.value
        // The text is trimmed and parsed with DATE_FORMAT; any parse failure becomes null instead
        // of throwing.
        val date = runCatching { LocalDate.parse(state.expDate.trim(), DATE_FORMAT) }.getOrNull()
        return when {
            state.title.isBlank() -> R.string.error_title
            date == null -> R.string.error_date
            else -> {
                // Title and form are trimmed, while code and kits pass as they are. An amount
                // outside Int, e.g. "99999999999", gives null from toIntOrNull and is saved as 0.
                database.save(
                    Medicine(
                        id, state.title.trim(), state.form.trim(), date, state.amount.toIntOrNull() ?: 0,
                        state.doseType, state.code, state.kits
                    )
                )
                null
            }
        }
    }
}
