/*
 * Runs a barcode scan the first time this screen is composed, through the ZXing embedded
 * ScanContract, and routes its result. A code that database.findByCode matches navigates to that
 * medicine. A code with no match is kept in saveable state, which shows a yes/no dialog. The
 * started and unknown flags are both rememberSaveable, so recreating the activity neither starts a
 * second scan nor loses the dialog.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import ru.cyvolor.homemedkit.App
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.navigation.Screen

/**
 * Starts the scan at once. A known code opens its medicine; for an unknown one a dialog offers to
 * add it by hand; a cancelled scan goes back.
 */
@Composable
fun ScannerScreen(onNavigate: (Screen) -> Unit, onBack: () -> Unit) {
    val database = (LocalContext.current.applicationContext as App).database
    // LaunchedEffect(Unit) runs again when the activity is recreated, so this saved flag is what
    // stops a second scanner from opening after a rotation.
    var started by rememberSaveable { mutableStateOf(false) }
    // A non-null value is the scanned code that had no stored medicine. It is what shows the
    // dialog below.
    var unknown by rememberSaveable { mutableStateOf<String?>(null) }
    // A null result.contents means the scan was cancelled, and the screen then simply calls
    // onBack.
    val launcher = rememberLauncherForActivityResult(ScanContract()) { result ->
        val code = result.contents ?: return@rememberLauncherForActivityResult onBack()
        database.findByCode(code)?.let { onNavigate(Screen.Medicine(it)) } ?: run { unknown = code }
    }
    LaunchedEffect(Unit) {
        if (!started) {
            started = true
            launcher.launch(ScanOptions())
        }
    }
    // Yes opens an empty medicine editor that carries the scanned code. No, or dismissing the
    // dialog, goes back.
    unknown?.let { code ->
        AlertDialog(
            onDismissRequest = onBack,
            confirmButton = {
                TextButton(onClick = { onNavigate(Screen.Medicine(code = code)) }) { Text(stringResource(R.string.text_yes)) }
            },
            dismissButton = { TextButton(onClick = onBack) { Text(stringResource(R.string.text_no)) } },
            text = { Text(stringResource(R.string.manual_add)) }
        )
    }
}
