/*
 * Drives the medicines screen. One state flow holds the search text, sorting, kit filter, tab and
 * which menus or dialogs are open, and three derived flows hold the rows. Each derived flow is
 * rebuilt whenever Database.changes moves or its own inputs change, so any write shows up in both
 * the list and the groups. They start eagerly in viewModelScope and hold empty lists until their
 * first read.
 */
package ru.cyvolor.homemedkit.models.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.cyvolor.homemedkit.App
import ru.cyvolor.homemedkit.data.model.Kit
import ru.cyvolor.homemedkit.data.model.MedicineGrouped
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.utils.enums.MedicineTab
import ru.cyvolor.homemedkit.utils.enums.Sorting

/**
 * [search] is null while the search field is hidden; [kits] is the kit filter, empty for none.
 */
data class MedicinesState(
    val search: String? = null,
    val sorting: Sorting = Sorting.NAME_ASC,
    val kits: Set<Kit> = emptySet(),
    val tab: MedicineTab = MedicineTab.LIST,
    val showSort: Boolean = false,
    val showAdding: Boolean = false,
    val showFilter: Boolean = false,
    val showExit: Boolean = false
)

class MedicinesViewModel(application: Application) : AndroidViewModel(application) {
    private val database = getApplication<App>().database
    private val _state = MutableStateFlow(MedicinesState())
    val state = _state.asStateFlow()

    /**
     * changes starts at 0, so kits is read at once and again after every write.
     */
    val kits = database.changes.map { database.kits() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Only the search, sorting and kit filter choose the rows, so the menus and dialogs read nothing
    private val listed = _state.map { Triple(it.search, it.sorting, it.kits) }.distinctUntilChanged()

    /**
     * A medicine passes when no search is open or its title contains the text ignoring case, e.g.
     * "vit" matches "Vitamin C". It must also pass the kit filter: no kit is picked, or any one
     * picked kit holds it.
     */
    val medicines = combine(database.changes, listed) { _, (search, sorting, filter) ->
        val links = database.kitLinks()
        database.medicines(sorting).filter { medicine ->
            search?.let { medicine.title.contains(it, ignoreCase = true) } != false &&
                (filter.isEmpty() || filter.any { it.id in links[medicine.id].orEmpty() })
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Each kit that holds a listed medicine, with those medicines in list order.
     */
    val grouped = combine(database.changes, medicines, kits) { _, medicines, kits ->
        val links = database.kitLinks()
        // Groups follow kit order. A medicine in two kits shows in both groups, and a kit holding
        // none of the listed medicines is left out.
        kits.mapNotNull { kit ->
            medicines.filter { kit.id in links[it.id].orEmpty() }
                .takeIf(List<MedicineList>::isNotEmpty)?.let { MedicineGrouped(kit, it) }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun search(text: String) = _state.update { it.copy(search = text) }

    /**
     * Opening starts with an empty query. Closing sets it back to null, which lists all medicines
     * again.
     */
    fun showHideSearch() = _state.update { it.copy(search = if (it.search == null) "" else null) }

    fun showHideSortMenu() = _state.update { it.copy(showSort = !it.showSort) }

    fun hideSortMenu() = _state.update { it.copy(showSort = false) }

    fun setSorting(sorting: Sorting) = _state.update { it.copy(sorting = sorting, showSort = false) }

    fun toggleView() = _state.update {
        it.copy(tab = if (it.tab == MedicineTab.LIST) MedicineTab.GROUPS else MedicineTab.LIST)
    }

    fun showHideAdding() = _state.update { it.copy(showAdding = !it.showAdding) }

    /**
     * Opening the filter also closes the sort menu.
     */
    fun showFilter() = _state.update { it.copy(showFilter = true, showSort = false) }

    /**
     * Closes the dialog and keeps the picked kits.
     */
    fun pickFilter() = _state.update { it.copy(showFilter = false) }

    /**
     * Kit equality is data-class equality on both id and title.
     */
    fun toggleFilter(kit: Kit) = _state.update {
        it.copy(kits = if (kit in it.kits) it.kits - kit else it.kits + kit)
    }

    fun clearFilter() = _state.update { it.copy(kits = emptySet(), showFilter = false) }

    /**
     * Called with no argument, it hides the exit prompt.
     */
    fun showExit(flag: Boolean = false) = _state.update { it.copy(showExit = flag) }
}
