/*
 * Draws the main medicine screen from four flows of MedicinesViewModel: UI state, the flat
 * medicine list, the list grouped by kit, and the kits. User actions call model methods. The model
 * updates its state, and the screen recomposes from it. The top bar holds search, a radio menu for
 * sorting with an entry to the kit filter, a toggle between flat and grouped views, and settings.
 * An expanding action button leads to the scanner or to a blank medicine form. When search,
 * sorting or the kit filter change, the open list jumps back to the top once the new results
 * arrive. Back raises an exit flag, which ends the task at once or first asks, depending on a
 * preference.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.models.viewModels.MedicinesViewModel
import ru.cyvolor.homemedkit.ui.elements.BoxWithEmptyListText
import ru.cyvolor.homemedkit.ui.elements.DialogKits
import ru.cyvolor.homemedkit.ui.elements.MedicineImage
import ru.cyvolor.homemedkit.ui.elements.SearchAppBar
import ru.cyvolor.homemedkit.ui.elements.TextDate
import ru.cyvolor.homemedkit.ui.elements.VectorIcon
import ru.cyvolor.homemedkit.ui.navigation.Screen
import ru.cyvolor.homemedkit.utils.di.getPreferences
import ru.cyvolor.homemedkit.utils.enums.MedicineTab
import ru.cyvolor.homemedkit.utils.enums.Sorting
import ru.cyvolor.homemedkit.utils.extensions.getActivity

@Composable
fun MedicinesScreen(
    onNavigate: (Screen) -> Unit
) {
    // The context may not wrap an activity, so the activity is nullable and is only used through
    // safe calls at the exit step.
    val context = LocalContext.current
    val activity = context.getActivity()
    val model = viewModel<MedicinesViewModel>()
    // Each state here is collected with the lifecycle in mind, so collection pauses while the
    // screen is below the started state.
    val uiState = model.state.collectAsStateWithLifecycle()
    val medicinesState = model.medicines.collectAsStateWithLifecycle()
    val groupedState = model.grouped.collectAsStateWithLifecycle()
    val kitsState = model.kits.collectAsStateWithLifecycle()
    // One list state per tab, in enum order, looked up by the tab's ordinal.
    val lists = MedicineTab.entries.map { rememberLazyListState() }
    // This is the list state of the tab showing now. It is the only list the scroll reset below
    // moves, so the other tab keeps its position.
    val listState = lists[uiState.value.tab.ordinal]
    // Bundles the three query inputs into one Triple. It is rebuilt whenever any of them changes,
    // and because Triple compares by content, an equal rebuilt key counts as unchanged.
    val key = remember(uiState.value.search, uiState.value.sorting, uiState.value.kits) {
        Triple(uiState.value.search, uiState.value.sorting, uiState.value.kits)
    }
    // Holds the key of the last reset. It starts equal to the first key, so opening the screen
    // never forces a scroll.
    val oldParams = remember { mutableStateOf(key) }
    // The effect restarts on new list contents, not on a new key, so the jump waits for the
    // filtered results. Example: typing into search changes the key; when the shorter list
    // arrives, the keys differ, the list scrolls to item 0 and the key is stored. A later refresh
    // with the same key keeps the user's place.
    LaunchedEffect(medicinesState.value) {
        if (oldParams.value != key) {
            // Scrolling an empty list is skipped, but the key is still stored, so a later
            // non-empty result under the same key does not scroll.
            if (medicinesState.value.isNotEmpty()) {
                listState.scrollToItem(0)
            }
            oldParams.value = key
        }
    }
    // Back does not pop anything here. It raises the exit flag handled at the end of this screen.
    BackHandler {
        // Only sets the flag. Finishing or showing the confirmation happens in the final when
        // block of this screen.
        model.showExit(true)
    }
    Scaffold(
        topBar = {
            SearchAppBar(
                query = uiState.value.search,
                onQueryChange = model::search,
                actions = {
                    IconButton(
                        onClick = model::showHideSearch,
                        content = {
                            VectorIcon(
                                R.drawable.vector_search
                            )
                        }
                    )
                    DropdownMenu(
                        expanded = uiState.value.showSort,
                        onDismissRequest = model::hideSortMenu,
                        modifier = Modifier.selectableGroup()
                    ) {
                        // One row per sorting option, in enum order. The row whose value equals
                        // the current sorting is the checked one.
                        Sorting.entries.forEach { value ->
                            val checked = value == uiState.value.sorting
                            // The whole row is the selectable target with the radio-button role,
                            // so tapping anywhere on it picks the option and accessibility sees
                            // one radio item.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(56.dp)
                                    .padding(horizontal = 16.dp)
                                    .selectable(
                                        selected = checked,
                                        onClick = { model.setSorting(value) },
                                        role = Role.RadioButton
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The click handler is null because the row already handles
                                // selection; the button only shows the checked state.
                                RadioButton(
                                    selected = checked,
                                    onClick = null
                                )
                                Text(
                                    text = stringResource(value.title),
                                    modifier = Modifier.padding(start = 16.dp)
                                )
                            }
                        }
                        // The sort button also carries the kit filter
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.text_filter)) },
                            onClick = model::showFilter,
                            leadingIcon = { VectorIcon(R.drawable.vector_filter) }
                        )
                    }
                    IconButton(
                        onClick = model::showHideSortMenu,
                        content = {
                            BadgedBox(
                                badge = {
                                    if (uiState.value.kits.isNotEmpty()) {
                                        // A plain dot marks that the kit filter is active, meaning
                                        // at least one kit is selected.
                                        Badge()
                                    }
                                }
                            ) {
                                VectorIcon(
                                    R.drawable.vector_sort
                                )
                            }
                        }
                    )
                    FilledTonalIconToggleButton(
                        checked = true,
                        onCheckedChange = { model.toggleView() },
                        content = {
                            VectorIcon(
                                when (uiState.value.tab) {
                                    // The icon shows the view the toggle switches to: the grouped
                                    // icon on the flat list, and the list icon on the grouped
                                    // view.
                                    MedicineTab.LIST -> R.drawable.vector_group
                                    MedicineTab.GROUPS -> R.drawable.vector_list
                                }
                            )
                        }
                    )
                    IconButton(
                        onClick = { onNavigate(Screen.Settings) },
                        content = { VectorIcon(R.drawable.vector_settings) }
                    )
                }
            )
        },
        floatingActionButton = {
            val visible = lists.none { it.isScrollInProgress }
            AnimatedVisibility(
                visible = visible,
                enter = slideInVertically { it * 2 },
                exit = slideOutVertically { it * 2 }
            ) {
                // The whole button stack is visible only when no tab's list is scrolling. Every
                // list state is checked, not just the current one. It slides by twice its own
                // height, so it fully leaves the screen edge.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The two small buttons appear only while the adding flag is on; the main
                    // button below toggles that flag.
                    AnimatedVisibility(
                        visible = uiState.value.showAdding,
                        enter = fadeIn() + slideInVertically() + scaleIn(),
                        exit = fadeOut() + slideOutVertically() + scaleOut()
                    ) {
                        Column(
                            horizontalAlignment = Alignment.End,
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            SmallFloatingActionButton(
                                onClick = {
                                    onNavigate(Screen.Scanner)
                                },
                                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                content = {
                                    VectorIcon(R.drawable.vector_barcode)
                                }
                            )
                            // Opens the medicine screen with no id, unlike list taps, which pass
                            // the tapped item's id.
                            SmallFloatingActionButton(
                                onClick = {
                                    onNavigate(Screen.Medicine())
                                },
                                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                content = {
                                    VectorIcon(R.drawable.vector_pen)
                                }
                            )
                        }
                    }
                    // The add icon turns through 45 degrees while the small buttons are shown and
                    // turns back when they hide.
                    FloatingActionButton(
                        onClick = model::showHideAdding,
                        content = {
                            val rotate = animateFloatAsState(
                                if (uiState.value.showAdding) 45F else 0F
                            )
                            VectorIcon(
                                id = R.drawable.vector_add,
                                modifier = Modifier.rotate(rotate.value)
                            )
                        }
                    )
                }
            }
        },
        content = { padding ->
            Crossfade(
                targetState = uiState.value.tab,
                content = { tab ->
                    when (tab) {
                        // Each tab has its own list state, taken from lists by ordinal, so the
                        // crossfade between tabs keeps each tab's scroll position.
                        MedicineTab.LIST -> {
                            if (medicinesState.value.isNotEmpty()) {
                                // Items are keyed by medicine id, so rows keep their identity when
                                // sorting reorders them. A lazy list rejects duplicate keys, so
                                // ids must be unique in this list.
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    state = lists[MedicineTab.LIST.ordinal],
                                    contentPadding = padding,
                                    content = {
                                        items(
                                            items = medicinesState.value,
                                            key = { it.id }
                                        ) { value ->
                                            MedicineItem(
                                                medicine = value,
                                                modifier = Modifier,
                                                onClick = { id ->
                                                    onNavigate(Screen.Medicine(id))
                                                }
                                            )
                                        }
                                    }
                                )
                            } else {
                                // Shown in place of the list when the current search and filter
                                // match nothing.
                                BoxWithEmptyListText(
                                    modifier = Modifier
                                        .padding(padding)
                                        .fillMaxSize(),
                                    text = R.string.text_no_data_found
                                )
                            }
                        }

                        MedicineTab.GROUPS -> {
                            if (groupedState.value.isNotEmpty()) {
                                // Each group adds an unkeyed header item followed by its
                                // medicines.
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    state = lists[MedicineTab.GROUPS.ordinal],
                                    contentPadding = padding,
                                    content = {
                                        groupedState.value.forEach { group ->
                                            item {
                                                // The header is the kit title, resolved to a string
                                                // here in composition.
                                                TextDate(text = group.kit.title.asString())
                                            }
                                            // The same medicine can sit in several kits, so its
                                            // key joins kit id and medicine id. Medicine 5 in kits
                                            // 1 and 2 gives the distinct keys "1_5" and "2_5".
                                            items(
                                                items = group.medicines,
                                                key = { "${group.kit.id}_${it.id}" },
                                                itemContent = { value ->
                                                    MedicineItem(
                                                        medicine = value,
                                                        modifier = Modifier,
                                                        onClick = { id ->
                                                            onNavigate(Screen.Medicine(id))
                                                        }
                                                    )
                                                }
                                            )
                                        }
                                    }
                                )
                            } else {
                                // This has its own empty text, separate from the flat list's.
                                BoxWithEmptyListText(
                                    modifier = Modifier
                                        .padding(padding)
                                        .fillMaxSize(),
                                    text = R.string.text_no_data_group_found
                                )
                            }
                        }
                    }
                }
            )
        }
    )
    // Only one branch runs per composition: an open filter dialog takes precedence over the exit
    // handling.
    when {
        uiState.value.showFilter -> {
            // A kit shows as checked when it is in the state's selected set. Pick, toggle and
            // close all go to the model, which owns that set.
            DialogKits(
                kits = kitsState.value,
                checked = { it in uiState.value.kits },
                onPick = model::pickFilter,
                onToggle = model::toggleFilter,
                onClosed = model::clearFilter
            )
        }

        uiState.value.showExit -> {
            // The preference is read each time the exit flag is handled, so a change made in
            // settings applies to the next back press.
            val preferences = getPreferences()
            when {
                !preferences.confirmExit -> {
                    // With confirmation off, the task is finished straight from composition
                    // without any dialog.
                    activity?.finishAndRemoveTask()
                }

                else -> {
                    // With no activity to finish, no dialog is shown and the flag stays raised.
                    activity?.let {
                        DialogExit(
                            onDismiss = model::showExit,
                            onExit = it::finishAndRemoveTask
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one medicine row: a one-line title cut off with an ellipsis, the form name above it, the
 * expiry text and the amount with its unit below it, and a 56dp image. The background color
 * reflects the medicine's state. Taps report only the id.
 */
@Composable
private fun MedicineItem(
    medicine: MedicineList,
    modifier: Modifier,
    onClick: (id: Long) -> Unit
) {
    ListItem(
        modifier = modifier.clickable { onClick(medicine.id) },
        headlineContent = {
            Text(
                text = medicine.title,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis
            )
        },
        overlineContent = {
            Text(
                text = medicine.formName,
                style = MaterialTheme.typography.labelMedium
            )
        },
        supportingContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(medicine.expDateS)
                // The dose type is a string resource id, so the unit text follows the app's
                // language.
                Text("${medicine.prodAmount} ${stringResource(medicine.doseType)}")
            }
        },
        leadingContent = {
            MedicineImage(
                image = medicine.image,
                modifier = Modifier
                    .size(56.dp)
            )
        },
        colors = ListItemDefaults.colors(
            containerColor = when {
                // Expiry is checked first, so an expired medicine that is also out of stock gets
                // the error tint, not the dimmed one.
                medicine.isExpired -> {
                    MaterialTheme.colorScheme.errorContainer.copy(0.6f)
                }

                !medicine.inStock -> {
                    // A light scrim tint dims medicines that are out of stock.
                    MaterialTheme.colorScheme.scrim.copy(0.15f)
                }

                else -> {
                    MaterialTheme.colorScheme.surfaceContainerLow
                }
            }
        )
    )
}

/**
 * The form that the item content classes call: the tap hands on the whole medicine.
 */
@JvmName("MedicineItemNavigate")
@Composable
internal fun MedicineItem(medicine: MedicineList, modifier: Modifier, onNavigate: (MedicineList) -> Unit) =
    MedicineItem(medicine = medicine, modifier = modifier, onClick = { onNavigate(medicine) })

/**
 * Asks before exiting. The confirm button calls onExit, while cancel or a tap outside the dialog
 * calls onDismiss and leaves the screen open.
 */
@Composable
private fun DialogExit(
    onDismiss: () -> Unit,
    onExit: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                content = {
                    Text(stringResource(R.string.btn_cancel))
                }
            )
        },
        confirmButton = {
            TextButton(
                onClick = onExit,
                content = {
                    Text(stringResource(R.string.btn_exit))
                }
            )
        },
        text = {
            Text(stringResource(R.string.dialog_exit))
        }
    )
}
