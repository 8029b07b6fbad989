/*
 * Holds the app-wide settings: maintenance and version rules, per-section feature switches, a
 * login requirement, branding, and legal or about links.
 */
package com.taltaria.app.data.model

/**
 * Every property has a default, so a no-argument instance has maintenance and forced update off,
 * both version strings at 1.0.0, all five section switches on and login not required.
 */
data class AppConfig(
    val app_maintenance_mode: Boolean = false,
    val app_maintenance_message: String = "Under maintenance",
    val app_latest_version: String = "1.0.0",
    val app_min_version: String = "1.0.0",
    val app_force_update: Boolean = false,
    val app_update_url: String = "",
    val app_enable_movies: Boolean = true,
    val app_enable_series: Boolean = true,
    val app_enable_live_tv: Boolean = true,
    val app_enable_search: Boolean = true,
    val app_enable_favorites: Boolean = true,
    val app_require_login: Boolean = false,
    val app_primary_color: String = "#E50914",
    val app_splash_logo_url: String = "",
    val app_privacy_url: String = "",
    val app_terms_url: String = "",
    val app_about_text: String = "B-Plex Streaming App"
)
