/*
 * Shows one series' seasons and episodes in a lazy list and opens the player when an episode row
 * is tapped. The detail is fetched once per series name inside a LaunchedEffect, then sorted, and
 * kept in a nullable state where null means still loading. A failed fetch becomes an empty list,
 * so the screen then shows only the title. A helper also pulls the last number out of an episode
 * label.
 */
package com.taltaria.app.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.taltaria.app.R
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.model.Movie
import com.taltaria.app.data.model.Season
import com.taltaria.app.ui.components.LoadingIndicator
import com.taltaria.app.ui.components.SectionHeader

/** The series' seasons in order, each with its episodes by number then name; a tap plays the episode. */
@Composable
fun SeriesDetailScreen(name: String, navController: NavController) {
    // Null until the fetch finishes, and that null is what keeps the loading indicator up; an
    // empty list after a failure still counts as loaded.
    var seasons by remember { mutableStateOf<List<Season>?>(null) }

    // Keyed on name, so opening another series fetches again, while recompositions with the same
    // name do not.
    LaunchedEffect(name) {
        seasons = try {
            // A missing seasons list counts as empty; each season is copied with its episodes
            // re-sorted, so the fetched objects are not changed in place.
            RetrofitClient.api.getSeriesDetail(name).seasons.orEmpty()
                .sortedWith(SeasonComparator())
                .map { it.copy(episodes = it.episodes.sortedWith(NameThenComparator(EpisodeNumberComparator()))) }
        } catch (_: Exception) {
            // Any failure, whether network or parse, gives an empty list instead of an endless
            // spinner.
            emptyList()
        }
    }

    // The early return shows the indicator and skips the list until seasons is set.
    val loaded = seasons ?: return LoadingIndicator()
    LazyColumn {
        item { Text(name, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(12.dp)) }
        loaded.forEach { season ->
            item { SectionHeader("${stringResource(R.string.season)} ${season.season}") }
            // Episode ids key the rows, so they must be unique across every season of the series,
            // because LazyColumn throws on duplicate keys.
            items(season.episodes, key = { it.id }) { episode ->
                ListItem(
                    headlineContent = { Text(episode.episode.orEmpty()) },
                    supportingContent = { Text(episode.name) },
                    modifier = Modifier.clickable {
                        // The series name is URL-encoded so that a name holding '&', '?' or '/'
                        // reaches the player route as one query value.
                        navController.navigate("player/${episode.id}?type=movie&seriesName=${Uri.encode(name)}")
                    },
                )
            }
        }
    }
}

/** The last run of digits in the text as a number ("S2 E10" gives 10); null when there is none. */
fun extractEpisodeNumber(episode: String?): Int? =
    Regex("\\d+").findAll(episode.orEmpty()).lastOrNull()?.value?.toIntOrNull()
