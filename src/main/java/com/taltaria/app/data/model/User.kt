/*
 * Holds a user's id, name, email and role, and every field has a default.
 */
package com.taltaria.app.data.model

data class User(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val role: String = "user"
)
