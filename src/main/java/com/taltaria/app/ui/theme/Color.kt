/*
 * Declares the app's fixed color constants as ARGB hex values: a red primary family, near-black
 * backgrounds and surfaces, and white and gray text colors.
 */
package com.taltaria.app.ui.theme

import androidx.compose.ui.graphics.Color

val Primary = Color(0xFFE50914)
val PrimaryDark = Color(0xFFB20710)
val PrimaryVariant = Color(0xFFFF1A1A)
val Background = Color(0xFF050505)
val Surface = Color(0xFF0F0F0F)
val SurfaceVariant = Color(0xFF1A1A1A)

val OnPrimary = Color.White
val OnBackground = Color.White
val OnSurface = Color.White
val TextSecondary = Color(0xFFB8B8B8)
val TextMuted = Color(0xFF666666)

val RatingGreen = Color(0xFF46D369)

/**
 * The alpha byte 0x80 makes this black about half transparent.
 */
val CardOverlay = Color(0x80000000)
