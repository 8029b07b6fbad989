/*
 * Carries a favorites reply; lists default to empty, count to zero, flags to false and error to
 * null when unset.
 */
package com.taltaria.app.data.model

data class FavoritesResponse(
    val favorites: List<Favorite> = emptyList(),
    val contents: List<Movie> = emptyList(),
    val count: Int = 0,
    val success: Boolean = false,
    val added: Boolean = false,
    val deleted: Boolean = false,
    val error: String? = null
)
