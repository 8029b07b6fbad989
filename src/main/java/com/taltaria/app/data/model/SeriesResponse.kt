/*
 * Holds one page of series summaries with the same paging fields and error slot as the movies
 * page.
 */
package com.taltaria.app.data.model

import com.google.gson.annotations.SerializedName

data class SeriesResponse(
    val series: List<SeriesGroup> = emptyList(),
    val total: Int = 0,
    val offset: Int = 0,
    val limit: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("next_offset") val nextOffset: Int = 0,
    val error: String? = null,
)
