/*
 * Holds app-wide settings: server address, preference storage keys, page sizes and a timeout.
 */
package com.taltaria.app.util

object Constants {
    const val BASE_URL = "https://media-host.example/"
    const val PREFS_NAME = "taltaria_prefs"
    const val TOKEN_KEY = "jwt_token"
    const val PAGE_SIZE_MOVIES = 50
    const val PAGE_SIZE_SERIES = 30
    const val API_TIMEOUT = 30L
}
