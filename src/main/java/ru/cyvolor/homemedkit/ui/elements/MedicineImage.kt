/*
 * Draws a medicine's stored picture, cropped to fill the modifier's bounds.
 */
package ru.cyvolor.homemedkit.ui.elements

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import java.io.File
import ru.cyvolor.homemedkit.R

/**
 * The image file [image] from the app's files, or a placeholder when there is none.
 */
@Composable
fun MedicineImage(image: String, modifier: Modifier) {
    val files = LocalContext.current.filesDir
    // The file is decoded again only when image changes. A missing or unreadable file makes
    // decodeFile return null, and then the placeholder is shown.
    val bitmap = remember(image) {
        image.takeIf(String::isNotEmpty)?.let { BitmapFactory.decodeFile(File(files, it).path)?.asImageBitmap() }
    }
    if (bitmap != null) {
        // Crop fills the bounds and trims the overflow, while the placeholder keeps the default
        // Fit.
        Image(bitmap, null, modifier, contentScale = ContentScale.Crop)
    } else {
        Image(painterResource(R.drawable.image_placeholder), null, modifier)
    }
}
