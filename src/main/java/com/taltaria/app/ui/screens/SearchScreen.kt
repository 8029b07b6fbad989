/*
 * Shows a search field with rows of results for the current query beneath it. Each change of query
 * restarts one effect. A blank query resets the results to an empty response. Otherwise result
 * becomes null, which shows the loading indicator, then takes the server's response, or an empty
 * one when the call throws. Groups with nothing in them get no section, so an empty response shows
 * nothing under the field.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.taltaria.app.R
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.model.SearchResponse
import com.taltaria.app.ui.components.HorizontalRow
import com.taltaria.app.ui.components.LoadingIndicator
import com.taltaria.app.ui.components.SectionHeader

/**
 * Searches as the user types (a new letter cancels the search before it); movies, series and
 * channels found each get a row, and a tap opens them as their own tabs do.
 */
@Composable
fun SearchScreen(navController: NavController) {
    // rememberSaveable keeps the typed text across configuration changes such as rotation. The
    // results are only remembered, so the effect fetches them again afterwards.
    var query by rememberSaveable { mutableStateOf("") }
    // null while a search runs
    var result by remember { mutableStateOf<SearchResponse?>(SearchResponse()) }

    LaunchedEffect(query) {
        if (query.isBlank()) {
            result = SearchResponse()
            return@LaunchedEffect
        }
        result = null
        // The query is trimmed before sending, but the effect is keyed on the untrimmed text, so
        // adding a trailing space sends the same search again.
        result = try { RetrofitClient.api.search(query.trim()) } catch (_: Exception) { SearchResponse() }
    }

    Column {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            label = { Text(stringResource(R.string.search)) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(12.dp),
        )
        // return@Column ends the column's content right after the field, so the loading indicator
        // takes the place of the list while result is null.
        val found = result ?: return@Column LoadingIndicator()
        LazyColumn {
            if (found.movies.isNotEmpty()) item {
                SectionHeader(stringResource(R.string.movies))
                HorizontalRow(found.movies, { it.id }, MovieItem(navController))
            }
            if (found.series.isNotEmpty()) item {
                SectionHeader(stringResource(R.string.series))
                HorizontalRow(found.series, { it.name }) { SeriesCard(it, navController) }
            }
            if (found.channels.isNotEmpty()) item {
                SectionHeader(stringResource(R.string.live_tv))
                // Channels open in the player route with type=channel, which makes the player load
                // the channel list for its mini guide.
                HorizontalRow(found.channels, { it.id }) { channel ->
                    LiveChannelCard(channel) { navController.navigate("player/${channel.id}?type=channel") }
                }
            }
        }
    }
}
