/*
 * Holds one Gson-parsed page of movies with its paging counters and an optional error message.
 */
package com.taltaria.app.data.model

import com.google.gson.annotations.SerializedName

data class MoviesResponse(
    val movies: List<Movie> = emptyList(),
    val total: Int = 0,
    val offset: Int = 0,
    val limit: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("next_offset") val nextOffset: Int = 0,
    val error: String? = null,
)
