/*
 * Shows the medicine editor: a top bar with back and Save, text fields for title, form, expiry
 * date and amount, one chip per dose type, and a button that opens the kit picker. Every edit goes
 * to MedicineViewModel.update as a copy of the state, and the screen redraws from the collected
 * state. Save asks the model to store the medicine. On success the screen goes back; otherwise it
 * shows the returned message in an error snackbar.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel
import ru.cyvolor.homemedkit.ui.elements.DialogKits
import ru.cyvolor.homemedkit.ui.elements.VectorIcon
import ru.cyvolor.homemedkit.utils.enums.DoseType

/**
 * Adds a new medicine or edits a stored one; Save stores it and goes back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MedicineScreen(onBack: () -> Unit) {
    // viewModel() builds the model through the current owner's default factory, which supplies the
    // Application and SavedStateHandle the constructor takes. The same owner gets the same model
    // across recompositions.
    val model = viewModel<MedicineViewModel>()
    // Collects only while the lifecycle is at least STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the host survives recomposition.
    val snackbar = remember { SnackbarHostState() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { IconButton(onClick = onBack) { VectorIcon(R.drawable.vector_arrow_back) } },
                actions = {
                    Button(
                        onClick = {
                            model.save()?.let {
                                // save returns null on success, and launch returns a Job, so the
                                // elvis branch runs onBack only when storing worked. Any message
                                // already shown is dismissed first, so repeated failed taps
                                // replace it instead of queueing.
                                snackbar.currentSnackbarData?.dismiss()
                                // showSnackbar suspends until the message goes away, so it runs in
                                // the remembered scope. getString is used because this is a click
                                // handler, not composition.
                                scope.launch { snackbar.showSnackbar(context.getString(it)) }
                            } ?: onBack()
                        },
                        content = ComposableSingletonsMedicineScreen.saveText
                    )
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbar, snackbar = ComposableSingletonsMedicineScreen.errorSnackbar) }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Field(state.title, R.string.text_medicine_product_name) { v -> model.update { it.copy(title = v) } }
            Field(state.form, R.string.text_form) { v -> model.update { it.copy(form = v) } }
            // The date stays free text and is parsed only on Save, so a half-typed date is never
            // rejected while typing.
            Field(state.expDate, R.string.text_exp_date, R.string.text_date_pattern) { v ->
                model.update { it.copy(expDate = v) }
            }
            // The number keyboard is only a hint, so pasted text is filtered too: "1a2" becomes
            // "12".
            Field(state.amount, R.string.text_amount, keyboard = KeyboardType.Number) { v ->
                model.update { it.copy(amount = v.filter(Char::isDigit)) }
            }
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Chips follow the enum's declaration order, and tapping the selected chip keeps
                // it selected.
                DoseType.entries.forEach { type ->
                    FilterChip(
                        selected = state.doseType == type,
                        onClick = { model.update { it.copy(doseType = type) } },
                        label = { Text(stringResource(type.title)) }
                    )
                }
            }
            // The label names the chosen kits in model.kits order, joined with ", ", or shows
            // text_kits when none is chosen.
            OutlinedButton(onClick = { model.update { it.copy(showKits = true) } }, Modifier.fillMaxWidth()) {
                Text(
                    model.kits.filter { it.id in state.kits }.joinToString { it.title.asString() }
                        .ifEmpty { stringResource(R.string.text_kits) }
                )
            }
        }
    }
    // The dialog sits outside the Scaffold and shows while showKits is true. OK closes it and
    // keeps the picks, while Clear or a tap outside also empties the kit set.
    if (state.showKits) {
        DialogKits(
            kits = model.kits,
            checked = { it.id in state.kits },
            onPick = { model.update { it.copy(showKits = false) } },
            onToggle = { kit ->
                model.update { it.copy(kits = if (kit.id in it.kits) it.kits - kit.id else it.kits + kit.id) }
            },
            onClosed = { model.update { it.copy(kits = emptySet(), showKits = false) } }
        )
    }
}

/**
 * An outlined single-line field with a resource label. A placeholder appears only when hint is
 * given.
 */
@Composable
private fun Field(
    value: String,
    label: Int,
    hint: Int? = null,
    keyboard: KeyboardType = KeyboardType.Text,
    onChange: (String) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(label)) },
        placeholder = hint?.let { { Text(stringResource(it)) } },
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        singleLine = true
    )
}
