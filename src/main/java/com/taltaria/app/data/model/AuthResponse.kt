/*
 * Carries an authentication result: a success flag, plus an optional token, user and error text.
 */
package com.taltaria.app.data.model

data class AuthResponse(
    val success: Boolean = false,
    val token: String? = null,
    val user: User? = null,
    val error: String? = null
)
