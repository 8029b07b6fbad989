/*
 * Holds one season number and its episodes, each carried as a Movie.
 */
package com.taltaria.app.data.model

data class Season(
    val season: Int = 0,
    val episodes: List<Movie> = emptyList(),
)
