/*
 * Loads the image at the given URL with Coil and shows it cropped to fill a fixed 160 by 90 dp
 * box, with no content description.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
internal fun ScrubPreviewImage(imageUrl: String) {
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier.size(width = 160.dp, height = 90.dp),
        contentScale = ContentScale.Crop,
    )
}
