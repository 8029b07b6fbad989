/*
 * Summarises one series for listings with its name, an optional poster, an episode count and a
 * sample id.
 */
package com.taltaria.app.data.model

import com.google.gson.annotations.SerializedName

data class SeriesGroup(
    val name: String = "",
    val poster: String? = null,
    @SerializedName("ep_count") val epCount: Int = 0,
    @SerializedName("sample_id") val sampleId: String = "",
)
