/*
 * Describes one movie entry, as carried by ContentResponse and FavoritesResponse.
 */
package com.taltaria.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * id, name and url default to empty strings, others to null; SerializedName binds the is_series
 * and series_name keys.
 */
data class Movie(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val poster: String? = null,
    val backdrop: String? = null,
    val rating: Double? = null,
    val overview: String? = null,
    val year: Int? = null,
    val genre: String? = null,
    @SerializedName("is_series") val isSeries: Boolean? = null,
    @SerializedName("series_name") val seriesName: String? = null,
    val episode: String? = null,
    val source: String? = null
)
