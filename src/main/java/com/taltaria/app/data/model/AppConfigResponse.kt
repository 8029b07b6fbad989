/*
 * Wraps a configuration result in a success flag, with optional config and error text.
 */
package com.taltaria.app.data.model

data class AppConfigResponse(
    val success: Boolean = false,
    val config: AppConfig? = null,
    val error: String? = null
)
