/*
 * Holds the details of one series; its episodes may come as a flat list, as seasons, or be null.
 */
package com.taltaria.app.data.model

import com.google.gson.annotations.SerializedName

data class SeriesDetail(
    val name: String = "",
    @SerializedName("episode_count") val episodeCount: Int = 0,
    val episodes: List<Movie>? = null,
    val seasons: List<Season>? = null,
)
