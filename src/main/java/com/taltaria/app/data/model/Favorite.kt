/*
 * Holds one favorite; SerializedName binds snake_case JSON keys, and contentType defaults to
 * "movie".
 */
package com.taltaria.app.data.model

import com.google.gson.annotations.SerializedName

data class Favorite(
    @SerializedName("content_id") val contentId: String = "",
    @SerializedName("content_type") val contentType: String = "movie",
    @SerializedName("created_at") val createdAt: String? = null
)
