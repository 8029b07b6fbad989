/*
 * Shared Compose pieces the screens are built from: loading and message states that fill the
 * screen, and cards laid out in horizontal rows or grids. MovieCard is ImageCard with a 2:3 crop,
 * so both kinds of card share one layout.
 */
package com.taltaria.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltaria.app.data.model.Movie
import com.taltaria.app.ui.theme.SurfaceVariant

/** A progress spinner centred in all the space it is given. */
@Composable
fun LoadingIndicator() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/** A horizontally scrolling row; key must be unique among items. */
@Composable
fun <T> HorizontalRow(items: List<T>, key: (T) -> Any, content: @Composable (T) -> Unit) {
    // Pads 12dp at both ends and spaces items 8dp apart; items are composed only as they scroll
    // into view.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The key ties each item's composition state to the item rather than its position, so the
        // state survives items being added or reordered.
        items(items, key = key) { content(it) }
    }
}

/**
 * A bold titleMedium heading, padded 12dp from the sides, which HomeScreen puts above a row.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        title,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
    )
}

/** The movie's poster with its name below it. */
@Composable
fun MovieCard(movie: Movie, onClick: () -> Unit) =
    ImageCard(movie.poster, movie.name, 2f / 3f, ContentScale.Crop, onClick)

/** An image in a box of the given aspect ratio with a title below; at most 140dp wide, narrower where its cell is. */
@Composable
fun ImageCard(image: String?, title: String, aspectRatio: Float, contentScale: ContentScale, onClick: () -> Unit) {
    // widthIn before fillMaxWidth caps the fill. In a LazyRow, whose width is unbounded, the card
    // is exactly 140dp; in a grid cell narrower than 140dp it takes the cell's width. clickable
    // comes last, so the whole card, title included, takes the tap.
    Column(Modifier.widthIn(max = 140.dp).fillMaxWidth().clickable(onClick = onClick)) {
        // Height follows width through aspectRatio: at 140dp wide a 2:3 poster is 210dp tall and a
        // 16:9 logo is 78.75dp tall. clip comes before background, so the SurfaceVariant fill
        // behind the image has the same rounded corners.
        AsyncImage(
            model = image,
            contentDescription = null,
            contentScale = contentScale,
            modifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio).clip(RoundedCornerShape(6.dp)).background(SurfaceVariant),
        )
        Text(
            title,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}

/** A full-screen centred message with optional content, such as a button, below it. */
@Composable
fun MessageScreen(text: String, below: @Composable () -> Unit = {}) {
    // Surface passes its full-size minimum on to the Column, so the Column fills the screen and
    // Center puts the text in the vertical middle.
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
            // Drawn right under the text and brings its own spacing, such as the 16dp top padding
            // of the Retry button.
            below()
        }
    }
}
