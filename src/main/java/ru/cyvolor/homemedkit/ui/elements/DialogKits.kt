/*
 * Lets the user check kits in a dialog while the caller keeps the checked set. Each row asks
 * checked for its state and reports taps through onToggle, and the dialog holds no state of its
 * own.
 */
package ru.cyvolor.homemedkit.ui.elements

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.model.Kit

/**
 * All kits with a check box each. OK calls [onPick]; Clear and a tap outside call [onClosed].
 */
@Composable
fun DialogKits(
    kits: List<Kit>,
    checked: (Kit) -> Boolean,
    onPick: () -> Unit,
    onToggle: (Kit) -> Unit,
    onClosed: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onClosed,
        confirmButton = { TextButton(onClick = onPick) { Text(stringResource(R.string.btn_pick)) } },
        dismissButton = { TextButton(onClick = onClosed) { Text(stringResource(R.string.btn_clear)) } },
        title = { Text(stringResource(R.string.text_kits)) },
        text = {
            LazyColumn {
                // Keying rows by kit id ties each row to its kit when the list changes, so ids
                // must be unique.
                items(kits, key = Kit::id) { kit ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(checked(kit), role = Role.Checkbox) { onToggle(kit) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With no handler of its own, the check box only shows the state. The
                        // row's toggleable takes the tap, so the whole row is the target and is
                        // announced as one check box.
                        Checkbox(checked = checked(kit), onCheckedChange = null)
                        Text(kit.title.asString())
                    }
                }
            }
        }
    )
}
