/*
 * Wraps an optional Movie with type and error strings, all null by default.
 */
package com.taltaria.app.data.model

data class ContentResponse(
    val content: Movie? = null,
    val type: String? = null,
    val error: String? = null
)
