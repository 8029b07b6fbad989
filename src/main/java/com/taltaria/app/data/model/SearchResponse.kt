/*
 * Holds the results for one search query as movies, channels and series groups, with an optional
 * error.
 */
package com.taltaria.app.data.model

data class SearchResponse(
    val query: String = "",
    val movies: List<Movie> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val series: List<SeriesGroup> = emptyList(),
    val error: String? = null,
)
